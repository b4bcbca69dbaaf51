/*
 * Builds a five-key query map and sends it through HttpApi.getWrongFragmentInfo. The resulting
 * observable goes with the caller's observer to toSubscribe.
 */
package com.zenreren.znbkxx.net;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class HardFragmentApi {
    public static void getHardFragmentInfo(String stuID, String schoolID, String subjectID, String lphaseCode, String itemType,
                                                DisposableObserver<ResponseBody> subscriber) {
        Map<String, String> ts = new HashMap<>();

        // These keys use the Id spelling, not the ID spelling of the other wrappers. They must be
        // copied exactly as written.
        ts.put("StuId", stuID);
        ts.put("SchoolId", schoolID);
        ts.put("SubjectId", subjectID);
        ts.put("LphaseCode", lphaseCode);
        ts.put("ItemType", itemType);


        //设置请求参数
        Observable pageObservable = HttpMethods.getInstance().getHttpApi().getWrongFragmentInfo(ts);
        //添加订阅
        HttpMethods.getInstance().toSubscribe(pageObservable,subscriber);
    }
}
