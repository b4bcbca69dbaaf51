/*
 * Takes no query parameters, because the query is fixed in the getMyNoteEditInfo path, so every
 * call asks for the same data. The observable goes to toSubscribe with the caller's observer.
 */
package com.zenreren.znbkxx.net;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

public class MyNoteEditApi {
    public static void getMyNoteEditInfo(DisposableObserver<ResponseBody> subscriber) {
        //设置请求参数
        Observable pageObservable = HttpMethods.getInstance().getHttpApi().getMyNoteEditInfo();
        //添加订阅
        HttpMethods.getInstance().toSubscribe(pageObservable,subscriber);
    }
}
