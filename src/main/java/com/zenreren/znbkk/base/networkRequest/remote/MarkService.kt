/*
 * Declares the Retrofit HTTP endpoints this app calls, each returning an RxJava Single that emits
 * one parsed response or an error. Every method except getUpgradeInfo wraps its payload in
 * BaseData. Every method except getUpgradeInfo also carries a urlName header naming one of six
 * endpoint groups: wrong, rzzd, base, OS, 1v1 or jcpt. Every POST call puts Token and UserID in
 * the query string and sends a RequestBody that the caller builds. Most GET calls take all their
 * parameters from a caller-supplied query map.
 */
package com.zenreren.znbkk.base.networkRequest.remote

import aibkTestReview.networkRequest.entity.NewClassicalCaseX
import aibkTestReview.networkRequest.entity.StuStudyPlanGrammarInfo

import com.zenreren.znbkk.base.bean.StuRzzdOverviewInfo
import com.zenreren.znbkk.base.bean.UpgradeInforBean
import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.model.PaperAnalysisDiagnosisInfor
import com.zenreren.znbkk.base.networkRequest.entity.CourseClassDetail
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo
import com.zenreren.znbkk.base.networkRequest.entity.NoteAndFavInfor
import com.zenreren.znbkk.base.networkRequest.entity.OBSInfo
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfor
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.QuesWeakKnowledgeInfor
import com.zenreren.znbkk.base.networkRequest.entity.ResultSubmitExpandtTraining
import com.zenreren.znbkk.base.networkRequest.entity.ResultSubmitSameQues
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.SingleFavouriteDetail
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuKnowledgeSpeedInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanVocabInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyTimeInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuVocabularyInfo
import com.zenreren.znbkk.base.networkRequest.entity.StudentEntity
import com.zenreren.znbkk.base.networkRequest.entity.SystemConfigInfor
import com.zenreren.znbkk.base.networkRequest.entity.TempletPaperInit
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.ZsdWordCardInfor
import com.zenreren.znbkk.base.networkRequest.entity.updateWrongItemResult

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MarkService {
    /**
     * Retrofit sends the RequestBody unchanged, so the caller must set its media type. The
     * response payload is a plain String.
     */
    @Headers("urlName:wrong")
    @POST("Mobile/W_ZNBK_SaveOrDeletelFavourite")
    fun saveOrDeletelFavourite(@Query("Token")Token:String,@Query("UserID")UserID:String,
                               @Body body: RequestBody
    ): Single<BaseData<String>>


    /**
     * Same Token, UserID and body shape as above. The reply is read into WrongQuesDetail inside
     * BaseData.
     */
    @Headers("urlName:wrong")
    @POST("Mobile/W_ZNBK_GetWrongQuesDetail")
    fun getWrongQuesDetail(@Query("Token")Token:String,@Query("UserID")UserID:String,
                           @Body body: RequestBody
    ): Single<BaseData<WrongQuesDetail>>

    /**
     * Posts to W_ZNBK_GetWrongRecommendItem. getExpandTraining also yields SameQuesDetail, so one
     * model parses both responses.
     */
    @Headers("urlName:wrong")
    @POST("Mobile/W_ZNBK_GetWrongRecommendItem")
    fun getSameQuesDetail(@Query("Token")Token:String,@Query("UserID")UserID:String,
                          @Body body: RequestBody
    ): Single<BaseData<SameQuesDetail>>

    /**
     * The request goes to W_ZNBK_GetBigReviews, and its reply is read as ResultSubmitSameQues.
     */
    @Headers("urlName:wrong")
    @POST("Mobile/W_ZNBK_GetBigReviews")
    fun submitSameQuesAnswer(@Query("Token")Token:String,@Query("UserID")UserID:String,
                             @Body body: RequestBody
    ): Single<BaseData<ResultSubmitSameQues>>




    @GET("Common/GetObsInfo")
    @Headers("urlName:wrong")
    fun getObsInfo(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<OBSInfo>>


    @GET("Mobile/W_ZNBK_NoteAndFav")
    @Headers("urlName:wrong")
    fun getNoteAndFavInfor(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<List<NoteAndFavInfor>>>

    /**
     * Every query key comes from the caller's map, and the reply is parsed into
     * SingleFavouriteDetail.
     */
    @GET("Mobile/W_ZNBK_GetSingleFavourite")
    @Headers("urlName:wrong")
    fun getSingleFavourite(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<SingleFavouriteDetail>>

    /**
     * POST with the same Token, UserID and body layout as the favourite call, returning only a
     * String payload.
     */
    @POST("Mobile/ExportQuesToPack")
    @Headers("urlName:wrong")
    fun exportQuesToPack(@Query("Token")Token:String,@Query("UserID")UserID:String,
                          @Body body: RequestBody
    ): Single<BaseData<String>>

    /**
     * Fetches via GET into SameQuesDetail. The submitExpandtTraining call below posts a body back
     * with Token and UserID and parses ResultSubmitExpandtTraining.
     */
    @GET("Mobile/GetExpandTraining")
    @Headers("urlName:wrong")
    fun getExpandTraining(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<SameQuesDetail>>

    @POST("Mobile/SubmitExpandtTraining")
    @Headers("urlName:wrong")
    fun submitExpandtTraining(@Query("Token")Token:String,@Query("UserID")UserID:String,
                              @Body body: RequestBody
    ): Single<BaseData<ResultSubmitExpandtTraining>>

    /**
     * A leading slash makes Retrofit resolve the path against the host root, dropping any path
     * segments of the base URL. Relative paths such as Mobile/... are instead appended to the base
     * URL's path. The same applies to every other path here that starts with a slash.
     */
    @GET("/Comment/GetZsdWordCard")
    @Headers("urlName:wrong")
    fun getZsdWordCard(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<ZsdWordCardInfor>>
    /**
     * This is a GET, so everything it sends must fit in the query map. The answer is a String.
     */
    @GET("CNT/PostZSDCoursewareAct")
    @Headers("urlName:wrong")
    fun postZSDCoursewareAct(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>

    /**
     * Combines a root-relative /Comment/ path with a POST body and returns QuesWeakKnowledgeInfor.
     */
    @POST("/Comment/GetQuesWeakKnowledge")
    @Headers("urlName:wrong")
    fun getQuesWeakKnowledge(
        @Query("Token")Token:String,@Query("UserID")UserID:String,
        @Body body: RequestBody
    ):Single<BaseData<QuesWeakKnowledgeInfor>>

    /**
     * GET with no body, whose reply payload is only a String.
     */
    @GET("Mobile/W_ZNBK_GetPushToBigData")
    @Headers("urlName:wrong")
    fun getPushToBigData(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>

    /**
     * A GET carrying all inputs in the query map, with four Int fields coming back in
     * updateWrongItemResult.
     */
    @GET("Mobile/W_ZNBK_UpdateWrongItem")
    @Headers("urlName:wrong")
    fun updateWrongItem(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<updateWrongItemResult>>


    /**
     * The rzzd group mixes root-relative /api/... paths with relative api/... paths. These resolve
     * to different URLs whenever the base URL has a path component.
     */
    @GET("/api/StuRZZD/GetStuGrammerListApp")
    @Headers("urlName:rzzd")
    fun getStuGrammerList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<StuStudyPlanGrammarInfo>>

    @GET("api/StuRZZD/GetStuVocabInfoListApp")
    @Headers("urlName:rzzd")
    fun getStuVocabInfoList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<StuStudyPlanVocabInfo>>

    /**
     * Unlike the two calls above, this one returns a bare List<FirstVocab> as the BaseData
     * payload.
     */
    @GET("api/StuRZZD/GetStuSearchVocabInfoListApp")
    @Headers("urlName:rzzd")
    fun getStuSearchVocabInfoList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<List<FirstVocab>>>

    /**
     * Both export calls return only a String payload.
     */
    @GET("/api/StuRZZD/GetExportStuGrammerPlans")
    @Headers("urlName:rzzd")
    fun getExportStuGrammerPlans(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>

    @GET("/api/StuRZZD/GetExportStuVocabPlans")
    @Headers("urlName:rzzd")
    fun getExportStuVocabPlans(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>

    /**
     * This base-group GetPaperAnalysis call and the OS group's GetPaperResult calls below all
     * parse into PaperAnalysisInfor.
     */
    @GET("api/Paper/GetPaperAnalysis")
    @Headers("urlName:base")
    fun getPaperAnalysisInfor( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<PaperAnalysisInfor>>

    @Headers("urlName:base")
    @POST("api/OperationLog/SaveOperationLog")
    fun saveOperationLog(@Query("Token")Token:String,@Query("UserID")UserID:String,
                               @Body body: RequestBody
    ): Single<BaseData<String>>

    /**
     * savePaperStuAnswer and submitPaperStuAnswer share the same Token, UserID and body shape and
     * differ only in endpoint: SaveTestQues versus SubmitTestQues. The _1v1 pair below does the
     * same against the OS group's SavePaper and SubmitPaper.
     */
    @Headers("urlName:base")
    @POST("api/TestQues/SaveTestQues")
    fun savePaperStuAnswer(@Query("Token")Token:String,@Query("UserID")UserID:String,
                           @Body body: RequestBody
    ): Single<BaseData<String>>

    @Headers("urlName:base")
    @POST("api/TestQues/SubmitTestQues")
    fun submitPaperStuAnswer(@Query("Token")Token:String,@Query("UserID")UserID:String,
                                @Body body: RequestBody
    ): Single<BaseData<String>>

    @Headers("urlName:OS")
    @POST("api/Paper/SavePaper")
    fun savePaperStuAnswer_1v1(@Query("Token")Token:String,@Query("UserID")UserID:String,
                              @Body body: RequestBody
    ): Single<BaseData<String>>

    @Headers("urlName:OS")
    @POST("api/Paper/SubmitPaper")
    fun submitPaperStuAnswer_1v1(@Query("Token")Token:String,@Query("UserID")UserID:String,
                                 @Body body: RequestBody
    ): Single<BaseData<String>>

    /**
     * Of the five 1v1 query-map calls starting here, four return a String and getPaperInit returns
     * TempletPaperInit.
     */
    @GET("api/MakePaper/GenerateAndReleasePaper")
    @Headers("urlName:1v1")
    fun generateAndReleasePaper(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>

    @GET("api/MakePaper/StuStartSelected")
    @Headers("urlName:1v1")
    fun stuStartSelected(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>

    @GET(" api/PaperInfo/DelPaper")
    @Headers("urlName:1v1")
    fun delPaper(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>
    @GET("api/PaperInfo/GetPaperInit")
    @Headers("urlName:1v1")
    fun getPaperInit(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<TempletPaperInit>>

    @GET("api/MakePaper/GetStuSelectedProgress")
    @Headers("urlName:1v1")
    fun getStuSelectedProgress(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>

    /**
     * Takes only Token as a query parameter, with no UserID or map, and returns StudentEntity.
     */
    @GET("api/Common/GetStudentInfo")
    @Headers("urlName:1v1")
    fun getStudentInfo(@Query("Token")Token:String
    ):Single<BaseData<StudentEntity>>


    /**
     * The three jcpt-group calls each build their request from a query map.
     */
    @GET("api/CourseClass/GetCourseClassList")
    @Headers("urlName:jcpt")
    fun getCourseClassList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<CourseClassDetail>>

    @GET("/api/SystemConfig/GetKlgCode")
    @Headers("urlName:jcpt")
    fun getKlgCode(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>

    @GET("api/SystemConfig/GetSystemConfigInfo")
    @Headers("urlName:jcpt")
    fun getSystemConfigInfo(@QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<SystemConfigInfor>>





    /**
     * Both this call and getPaperRecognition parse into PaperAnalysisDiagnosisInfor, though they
     * use different groups: rzzd and OS.
     */
    @GET("api/RZZD/GetCognitiveGrade")
    @Headers("urlName:rzzd")
    fun getCognitiveGrade( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<PaperAnalysisDiagnosisInfor>>

    @GET("api/StuRZZD/GetStuCognitiveTrajectoryChartApp")
    @Headers("urlName:rzzd")
    fun getStuCognitiveTrajectoryChart( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<HistoryScoreTrailInfo>>
    @GET("api/StuRZZD/GetStuVocabularyApp")
    @Headers("urlName:rzzd")
    fun getStuVocabulary( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<StuVocabularyInfo>>
    @GET("api/StuRZZD/GetStuGrammerApp")
    @Headers("urlName:rzzd")
    fun getStuGrammer( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<StuGrammarInfo>>

    @GET("api/Paper/GetPaperRecognition")
    @Headers("urlName:OS")
    fun getPaperRecognition( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<PaperAnalysisDiagnosisInfor>>


    /**
     * The rzzd calls from here through getStuStudySpeed share one shape: a query map goes in and a
     * distinct result type comes out.
     */
    @GET("api/StuRZZD/GetStuRzzdOverviewApp")
    @Headers("urlName:rzzd")
    fun getStuRzzdOverview( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<StuRzzdOverviewInfo>>

    @GET("api/StuRZZD/GetStuStudyTimeApp")
    @Headers("urlName:rzzd")
    fun getStuStudyTime( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<StuStudyTimeInfo>>

    @GET("api/StuRZZD/GetStuLanguageApp")
    @Headers("urlName:rzzd")
    fun getStuLanguage( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<StuLanguageInfo>>
    @GET("api/StuRZZD/GetStuExerciseTraitApp")
    @Headers("urlName:rzzd")
    fun getStuExerciseTrait( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<StuExerciseTraitInfo>>

    @GET("api/StuRZZD/GetStuStudySpeedApp")
    @Headers("urlName:rzzd")
    fun getStuStudySpeed( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<StuKnowledgeSpeedInfo>>

    /**
     * Root-relative path whose payload comes back as a String.
     */
    @GET("/api/RZZD/GetZSDCourseware")
    @Headers("urlName:rzzd")
    fun getZSDCourseware( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<String>>

    /**
     * Returns NewClassicalCaseX, imported from the aibkTestReview package rather than this
     * module's entity package.
     */
    @GET("/Comment/GetNewClassicalCase")
    @Headers("urlName:wrong")
    fun getNewClassicalCase( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<NewClassicalCaseX>>

    /**
     * This call (OS, GetPaperDetail) and getPaperPracticeInfor below (base, GetAnswerSheet) read
     * different endpoints into the same PaperPracticeInfor type.
     */
    @GET("api/Paper/GetPaperDetail")
    @Headers("urlName:OS")
    fun getPaperPracticeInfor_1v1( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<PaperPracticeInfor>>


    @GET("api/TestQues/GetAnswerSheet")
    @Headers("urlName:base")
    fun getPaperPracticeInfor( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<PaperPracticeInfor>>

    /**
     * This method and getPaperAnalysisInfor_os declare the same path, header and types, so they
     * send identical requests for the same map.
     */
    @GET("api/Paper/GetPaperResult")
    @Headers("urlName:OS")
    fun getPaperAnalysisInfor_1v1( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<PaperAnalysisInfor>>

    @GET("api/Paper/GetPaperResult")
    @Headers("urlName:OS")
    fun getPaperAnalysisInfor_os( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<PaperAnalysisInfor>>

    /**
     * Yields the same OBSInfo type as getObsInfo, but fetches it from the 1v1 group's
     * root-relative /api/System/GetOBSConfig.
     */
    @GET("/api/System/GetOBSConfig")
    @Headers("urlName:1v1")
    fun getOsObsInfo( @QueryMap map: Map<String, @JvmSuppressWildcards Any>?,

    ):Single<BaseData<OBSInfo>>

    // Absolute URL, bypasses the base URL selected by the urlName header
    @GET("https://updates.example/产品更新信息/data.txt")
    fun getUpgradeInfo(
        ):Single<UpgradeInforBean>

}
