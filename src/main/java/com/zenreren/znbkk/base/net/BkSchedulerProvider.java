/*
 * Supplies one shared provider whose transformers run the subscription on the io pool and deliver
 * results on the Android main thread, one transformer for Single and one for Observable.
 */
package com.zenreren.znbkk.base.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io pool and answer on the main thread.
 */
class BkSchedulerProvider {
    private static final BkSchedulerProvider INSTANCE = new BkSchedulerProvider();

    static BkSchedulerProvider getInstance() {
        return INSTANCE;
    }

    <T> SingleTransformer<T, T> applySchedulers() {
        // subscribeOn moves the request onto io wherever compose is called, and observeOn then
        // delivers success or error on the main thread, so callbacks may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    <T> ObservableTransformer<T, T> schedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
