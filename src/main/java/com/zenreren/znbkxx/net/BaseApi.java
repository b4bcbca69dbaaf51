/*
 * Sends the base-info request. The token, user ID and subject ID go into a query map, and the
 * HttpApi from HttpMethods turns that map into an observable. The observable and the caller's
 * observer are then passed together to toSubscribe.
 */
package com.zenreren.znbkxx.net;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class BaseApi {
    public static void getBaseInfo(String token, String userId, String subjectId, DisposableObserver<ResponseBody> subscriber) {
        Map<String, String> ts = new HashMap<>();

        ts.put("Token", token);
        ts.put("UserID", userId);
        ts.put("SubjectID", subjectId);

        //设置请求参数
        Observable pageObservable = HttpMethods.getInstance().getHttpApi().getBaseInfo(ts);
        //添加订阅
        HttpMethods.getInstance().toSubscribe(pageObservable,subscriber);
    }
}
