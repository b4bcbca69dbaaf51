/*
 * Keeps one client per base address. getInstance compares the cached instance's baseUrl with the
 * current URLConstant.BASE_URL and builds a new OkHttp client and HttpApi when they differ.
 * Callers take an Observable of the raw body from getHttpApi() and pass it, with an observer, to
 * toSubscribe.
 */
package com.zenreren.znbkxx.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The older Retrofit client: HttpApi on URLConstant.BASE_URL (built anew when that address changes).
 * Requests run on the io scheduler and answer on the main thread.
 */
public class HttpMethods {
    /**
     * Used for both the connect and the read timeout of every client this class builds.
     */
    private static final int TIMEOUT_SECONDS = 15;
    /**
     * Replaced, not updated, when the address changes; a caller still holding the old instance
     * keeps the old address.
     */
    private static HttpMethods instance;

    private final String baseUrl;
    private final HttpApi httpApi;

    private HttpMethods(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        httpApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    public static synchronized HttpMethods getInstance() {
        // Runs under the class lock. For example, after BASE_URL changes, the next call drops the
        // cached instance and builds one for the new address.
        if (instance == null || !instance.baseUrl.equals(URLConstant.BASE_URL)) {
            instance = new HttpMethods(URLConstant.BASE_URL);
        }
        return instance;
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }

    /**
     * Subscribes and unsubscribes on io, and delivers onNext and onError on the main thread, so
     * the observer may touch views.
     */
    public void toSubscribe(Observable<ResponseBody> observable, DisposableObserver<ResponseBody> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
