/*
 * Sends the select-info request. The twelve arguments, covering school, package, student, class,
 * filter fields and paging, go into a query map under fixed keys. HttpApi.getSelectInfo turns the
 * map into an observable, and HttpMethods.toSubscribe pairs it with the caller's observer.
 */
package com.zenreren.znbkxx.net;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class SelectInfoApi {

    public static void getSelectInfo(String schoolID, String packageID, String stuID, String globalGrade, String courseClassID,
                                                 String searchField, String layer, String state, String dateField,
                                                 String scoreField,String pageNumber,String pageSize,
                                                 DisposableObserver<ResponseBody> subscriber) {
        // HashMap keeps no key order, so the parameters may appear in any order. Every value must
        // be non-null, because Retrofit refuses null values in a QueryMap. Page number and page
        // size are strings and are sent exactly as passed.
        Map<String, String> ts = new HashMap<>();

        ts.put("SchoolID", schoolID);
        ts.put("PackageID", packageID);
        ts.put("StuID", stuID);
        ts.put("GlobalGrade", globalGrade);
        ts.put("CourseClassID", courseClassID);
        ts.put("SearchField", searchField);
        ts.put("Layer", layer);
        ts.put("State", state);
        ts.put("DateField", dateField);
        ts.put("ScoreField", scoreField);
        ts.put("PageNumber", pageNumber);
        ts.put("PageSize", pageSize);


        //设置请求参数
        Observable pageObservable = HttpMethods.getInstance().getHttpApi().getSelectInfo(ts);
        //添加订阅
        HttpMethods.getInstance().toSubscribe(pageObservable,subscriber);
    }
}
