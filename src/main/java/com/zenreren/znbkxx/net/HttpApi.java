/*
 * Declares the Retrofit service. Each method maps to a GET path, resolved against the Retrofit
 * base URL, and returns an Observable that emits the raw ResponseBody, so the observer does any
 * parsing. For methods that take a map, each entry is sent as a query parameter, and Retrofit
 * rejects a null key or value in that map. getWrongFragmentInfo and getHardFragmentInfo share one
 * path.
 */
package com.zenreren.znbkxx.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The last three methods take no parameters, and their query strings are fixed in the path, so
 * every call sends the same values. Retrofit builds the implementation of this interface at run
 * time from these annotations.
 */
public interface HttpApi {
    /**
     * 基础接口地址
     * @param map  @QueryMap 将所有的参数存入map集合中，自动解析
     * @return 返回体
     */
    @GET("W_ZNBK_GetCourseClassIDFromBase")
    Observable<ResponseBody> getBaseInfo(@QueryMap Map<String, String> map);

    /**
     * 主要获取首页信息
     * @param map  @QueryMap 将所有的参数存入map集合中，自动解析
     * @return 返回体
     */
    @GET("W_ZNBK_GetFirstPageInfo")
    Observable<ResponseBody> getFirstPageInfo(@QueryMap Map<String, String> map);

    /**
     * 精选题地址
     * @param map  @QueryMap 将所有的参数存入map集合中，自动解析
     * @return 返回体
     */
    @GET("W_ZNBK_GetPackagePaper")
    Observable<ResponseBody> getSelectInfo(@QueryMap Map<String, String> map);

    /**
     * 易错题地址
     */
    @GET("W_ZNBK_GetWrongItemList")
    Observable<ResponseBody> getWrongFragmentInfo(@QueryMap Map<String, String> map);

    /**
     * 难题地址
     */
    @GET("W_ZNBK_GetWrongItemList")
    Observable<ResponseBody> getHardFragmentInfo(@QueryMap Map<String, String> map);

    /**
     * 我的笔记地址,（此处暂时写死为例）
     * @return 返回体
     */
    @GET("W_ZNBK_GetPersonalNoteList?SchoolID=S22-sa-2963&GlobalGrade=K9&CourseClassID=0A99D23C-A0F4-436F-9A8D-D6ECD382189E&StuID=stu0001&SearchInfo=&PageNumber=1&PageSize=1&TypeNo=&GenreID=")
    Observable<ResponseBody> getMyNoteInfo();

    /**
     * 笔记编辑地址,（此处暂时写死为例）
     * @return 返回体
     */
    @GET("W_ZNBK_GetPersonalSingleNote?SchoolID=S22-sa-2963&GlobalGrade=K9&CourseClassID=0A99D23C-A0F4-436F-9A8D-D6ECD382189E&StuID=stu0001&QuesID=CBCE07048DHE10000DD&NoteID=123456")
    Observable<ResponseBody> getMyNoteEditInfo();

    /**
     * 我的收藏地址 （此处暂时写死为例）
     * @return 返回体
     */
    @GET("W_ZNBK_GetFavouriteList?SchoolID=S22-sa-2963&GlobalGrade=K9&CourseClassID=0A99D23C-A0F4-436F-9A8D-D6ECD382189E&StuID=stu0001&SearchInfo=&PageNumber=1&PageSize=10&TypeNo=&GenreID=")
    Observable<ResponseBody> getCollectInfo();

}
