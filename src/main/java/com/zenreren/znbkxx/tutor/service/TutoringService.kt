/*
 * Declares the Retrofit endpoints behind TutoringRepo. Each one returns an RxJava Single that
 * emits one BaseData envelope or an error. Every method carries a urlName header, set to SC for
 * the WordTrain calls and to rzzd for GetCognitiveGrade. Credentials arrive either as separate
 * @Query arguments or inside a @QueryMap, and only saveWordTrain sends a request body.
 */
package com.zenreren.znbkxx.tutor.service

import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.model.PaperAnalysisDiagnosisInfor
import com.zenreren.znbkxx.tutor.info.BriefWordInfo
import com.zenreren.znbkxx.tutor.info.RecommdationInfo
import com.zenreren.znbkxx.tutor.info.WordBagInfo
import com.zenreren.znbkxx.tutor.info.WordCongnitionInfo
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TutoringService {
    /**
     * Retrofit adds this static header to every request from this method. Whatever reads urlName
     * lies outside these files.
     */
    @Headers("urlName:SC")
    @GET("/api/WordTrain/GetWordCongnitionInfo")
    fun getWordCongnitionInfo(@Query("Token") token: String, @Query("UserID") userID: String, @Query("WeekCount") weekCount: String, @Query("Source") source: String): Single<BaseData<WordCongnitionInfo>>


    @Headers("urlName:SC")
    @GET("/api/WordTrain/GetWordBag")
    fun getWordBag(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Single<BaseData<WordBagInfo>>


    @Headers("urlName:SC")
    @GET("/api/WordTrain/GetNewWordBag")
    fun getNewWordBag(@Query("Token") token: String, @Query("UserID") userID: String, @Query("WordType") nowWordType: String, @Query("Source") source: String ): Single<BaseData<WordBagInfo>>

    @Headers("urlName:SC")
    @GET("/api/WordTrain/GetRecommdationIndexList")
    fun getRecommdationIndexList(@Query("Token") token: String, @Query("UserID") userID: String, @Query("WeekCount") weekCount: String, @Query("Source") source: String): Single<BaseData<List<RecommdationInfo>>>


    @Headers("urlName:SC")
    @GET("/api/WordTrain/GetBriefWordList")
    fun getBriefWordList(@Query("Token") token: String, @Query("UserID") userID: String, @Query("WordType") nowWordType: String, @Query("Source") source: String): Single<BaseData<BriefWordInfo>>


    /**
     * Every value is sent as a query parameter of a GET, so all thirteen strings end up in the
     * URL.
     */
    @Headers("urlName:SC")
    @GET("/api/WordTrain/UpdateWordTrain")
    fun updateWordTrain(@Query("CourseClassID") courseClassID: String, @Query("Token") token: String, @Query("UserID") userID: String,  @Query("Source") source: String, @Query("WordType") nowWordType: String, @Query("BagID") bagID: String, @Query("UniqueCode") uniqueCode: String, @Query("Name") name: String, @Query("Index") index: String, @Query("TrainingResult") trainingResult: String, @Query("Training") training: String, @Query("Duration") duration: String, @Query("Score") score: String): Single<BaseData<Int>>

    /**
     * The only POST. The JSON-encoded word bag goes in the body as-is, while the credentials stay
     * in the query string.
     */
    @Headers("urlName:SC")
    @POST("/api/WordTrain/SaveWordTrain")
    fun saveWordTrain(@Query("Token") token: String,  @Query("UserID") userId: String, @Body postBody: RequestBody): Single<BaseData<Int>>

    @Headers("urlName:SC")
    @GET("/api/WordTrain/IsMakeNewBag")
    fun isMakeNewBag(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Single<BaseData<Boolean>>


    @Headers("urlName:SC")
    @GET("/api/WordTrain/GetNewBagBrief")
    fun getNewBagBrief(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Single<BaseData<BriefWordInfo>>


    @Headers("urlName:SC")
    @GET("/api/WordTrain/GetExistBagBrief")
    fun getExistBagBrief(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Single<BaseData<BriefWordInfo>>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root. It also uses the rzzd header instead of SC.
     */
    @Headers("urlName:rzzd")
    @GET("api/RZZD/GetCognitiveGrade")
    fun getCognitiveGrade(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Single<BaseData<PaperAnalysisDiagnosisInfor>>

    @Headers("urlName:SC")
    @GET("api/WordTrain/GetKlgCode")
    fun getKlgCode(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Single<BaseData<String>>

}
