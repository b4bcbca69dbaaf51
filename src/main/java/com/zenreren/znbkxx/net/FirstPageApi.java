/*
 * Sends the first-page request. The twelve arguments, from school and subject through paging, go
 * into a query map under fixed keys, and HttpApi.getFirstPageInfo turns that map into an
 * observable. HttpMethods.toSubscribe pairs the observable with the caller's observer. Page number
 * and page size travel as strings, exactly as passed.
 */
package com.zenreren.znbkxx.net;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class FirstPageApi {
    public static void getFirstPageInfo(String schoolID, String subjectID, String globalGrade, String courseClassID ,
                                        String stuID, String layer, String searchField, String state, String dateField,
                                        String scoreField,String pageNumber,String pageSize,
                                        DisposableObserver<ResponseBody> subscriber) {
        // HashMap keeps no key order, so the query parameters may be sent in any order. Every
        // value must be non-null, because Retrofit refuses null values in a QueryMap.
        Map<String, String> ts = new HashMap<>();

        ts.put("SchoolID", schoolID);
        ts.put("SubjectID", subjectID);
        ts.put("GlobalGrade", globalGrade);
        ts.put("CourseClassID", courseClassID);
        ts.put("StuID", stuID);
        ts.put("Layer", layer);
        ts.put("SearchField", searchField);
        ts.put("State", state);
        ts.put("DateField", dateField);
        ts.put("ScoreField", scoreField);
        ts.put("PageNumber", pageNumber);
        ts.put("PageSize", pageSize);

        //设置请求参数
        Observable pageObservable = HttpMethods.getInstance().getHttpApi().getFirstPageInfo(ts);
        //添加订阅
        HttpMethods.getInstance().toSubscribe(pageObservable,subscriber);
    }
}
