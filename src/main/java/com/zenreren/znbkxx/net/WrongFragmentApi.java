/*
 * Builds the same five-key map as HardFragmentApi and uses the same HttpApi.getWrongFragmentInfo
 * call. The resulting observable goes with the caller's observer to toSubscribe.
 */
package com.zenreren.znbkxx.net;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class WrongFragmentApi {
    public static void getWrongFragmentInfo(String stuID, String schoolID, String subjectID, String lphaseCode, String itemType,
                                            DisposableObserver<ResponseBody> subscriber) {
        Map<String, String> ts = new HashMap<>();

        // Keys use the Id spelling and must match exactly; every value must be non-null for
        // Retrofit's QueryMap.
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
