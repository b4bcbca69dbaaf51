/*
 * Declares the older API's endpoints for Retrofit. Each method maps to a relative path appended to
 * the base address given to BkHttpManager.getRetrofit, and its return type wraps the JSON body in
 * BaseResponse, where code 1 marks success. Most calls are GETs whose query string comes from a
 * map the caller builds; the two POSTs take Token and UserID as query parameters and the payload
 * as a raw RequestBody. Retrofit sends nothing until the Single or Observable is subscribed, so a
 * caller composes it with applySchedulers or async to keep the network off the main thread, then
 * subscribes.
 */
package com.zenreren.znbkk.base.net;

import com.zenreren.znbkk.base.bean.CompositionComment;
import com.zenreren.znbkk.base.bean.DayLeftBean;
import com.zenreren.znbkk.base.bean.GrammarInfo;
import com.zenreren.znbkk.base.bean.GrammarTrailInfo;
import com.zenreren.znbkk.base.bean.HastenCallBean;
import com.zenreren.znbkk.base.bean.LanguageInfo;
import com.zenreren.znbkk.base.bean.LanguageTrailInfo;
import com.zenreren.znbkk.base.bean.MyCollectBean;
import com.zenreren.znbkk.base.bean.MyNoteItemBean;
import com.zenreren.znbkk.base.bean.MyNoteList;
import com.zenreren.znbkk.base.bean.NewWrongQuesBean;
import com.zenreren.znbkk.base.bean.NoteEditInfo;
import com.zenreren.znbkk.base.bean.PaperInfo;
import com.zenreren.znbkk.base.bean.PaperSetBean;
import com.zenreren.znbkk.base.bean.PlatesDetailInfo;
import com.zenreren.znbkk.base.bean.PlatesInfo;
import com.zenreren.znbkk.base.bean.RzzdInfo;
import com.zenreren.znbkk.base.bean.SearchPaperList;
import com.zenreren.znbkk.base.bean.SkillCommentInfoBean;
import com.zenreren.znbkk.base.bean.SkillListBean;
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo;
import com.zenreren.znbkk.base.bean.StuTopicInfo;
import com.zenreren.znbkk.base.bean.StuVocabInfo;
import com.zenreren.znbkk.base.bean.StudyAdviceInfo;
import com.zenreren.znbkk.base.bean.StudyTraitInfo;
import com.zenreren.znbkk.base.bean.TaskListBean;
import com.zenreren.znbkk.base.bean.TrailInfo;
import com.zenreren.znbkk.base.bean.TraitInfo;
import com.zenreren.znbkk.base.bean.UnstudyTopicInfo;
import com.zenreren.znbkk.base.bean.UnstudyVocabInfo;
import com.zenreren.znbkk.base.bean.VocabTrailInfo;
import com.zenreren.znbkk.base.bean.VocabularyInfo;
import com.zenreren.znbkk.base.bean.WordsBagInfoBean;
import com.zenreren.znbkk.base.bean.WrongItemListBean;
import com.zenreren.znbkk.base.bean.ZsdArea;
import com.zenreren.znbkk.base.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The older API. Its base address is given per call (BkHttpManager.getRetrofit); each path is the
 * method's name relative to that address.
 */
interface BkApiService {
    /**
     * Token and UserID travel in the query string while the change itself is the raw body, whose
     * content type the caller sets when building the RequestBody.
     */
    @POST("SaveOrDeletelFavourite")
    Single<BaseResponse<Boolean>> saveOrDeletelFavourite(@Query("Token") String token, @Query("UserID") String userID, @Body RequestBody body);

    @GET("GetRemainingDays")
    Single<BaseResponse<DayLeftBean>> getRemainingDays(@QueryMap Map<String, Object> map);

    @GET("GetPapersBySearch")
    Single<BaseResponse<SearchPaperList>> getPapersBySearch(@QueryMap Map<String, Object> map);

    @GET("GetSetsOfPapers")
    Single<BaseResponse<PaperSetBean>> getSetsOfPapers(@QueryMap Map<String, Object> map);

    /**
     * The answer holds the counts and the wrong questions grouped by reason, each group listing
     * its questions by type.
     */
    @GET("GetWrongItemList")
    Single<BaseResponse<WrongItemListBean>> getWrongItemList(@QueryMap Map<String, Object> map);

    @GET("GetCollectionListInfo")
    Single<BaseResponse<MyCollectBean>> getCollectionListInfo(@QueryMap Map<String, Object> map);

    @GET("GetNoteListInfo")
    Single<BaseResponse<MyNoteList>> getNoteListInfo(@QueryMap Map<String, Object> map);

    @GET("GetMyNoteInfo")
    Single<BaseResponse<MyNoteItemBean>> getMyNoteInfo(@QueryMap Map<String, Object> map);

    /**
     * Sent like saveOrDeletelFavourite: credentials in the query, the note as the raw body.
     */
    @POST("SaveNote")
    Single<BaseResponse<NoteEditInfo>> saveNote(@Query("Token") String token, @Query("UserID") String userID, @Body RequestBody body);

    @GET("GetWordBagInfo")
    Single<BaseResponse<WordsBagInfoBean>> getWordBagInfo(@QueryMap Map<String, Object> map);

    /**
     * Here data is a JSON array, parsed into a list of WordsBagInfoBean, while getWordBagInfo
     * parses a single object into the same type.
     */
    @GET("GetRecommdationIndexList")
    Single<BaseResponse<List<WordsBagInfoBean>>> getRecommdationIndexList(@QueryMap Map<String, Object> map);

    @GET("GetNewWrongQues")
    Single<BaseResponse<NewWrongQuesBean>> getNewWrongQues(@QueryMap Map<String, Object> map);

    /**
     * data is a list of reminders, each carrying paper and set IDs, their names, isSubmit and
     * layer.
     */
    @GET("GetHastenCall")
    Single<BaseResponse<List<HastenCallBean>>> getHastenCall(@QueryMap Map<String, Object> map);

    /**
     * data is a plain string rather than an object.
     */
    @GET("ExportPaperPacket")
    Single<BaseResponse<String>> exportPaperPacket(@QueryMap Map<String, Object> map);

    @GET("GetTaskList")
    Single<BaseResponse<TaskListBean>> getTaskList(@QueryMap Map<String, Object> map);

    /**
     * Shares TaskListBean with getTaskList, so both answers parse into the same shape.
     */
    @GET("GetStuNewTask")
    Single<BaseResponse<TaskListBean>> getStuNewTask(@QueryMap Map<String, Object> map);

    @GET("GetAnswerSkillForMobile")
    Single<BaseResponse<SkillListBean>> getAnswerSkillForMobile(@QueryMap Map<String, Object> map);

    /**
     * Shares SkillListBean with getAnswerSkillForMobile, so both answers parse into the same
     * shape.
     */
    @GET("GetNewCommentQType")
    Single<BaseResponse<SkillListBean>> getNewCommentQType(@QueryMap Map<String, Object> map);

    @GET("IsOpenStuRZZD")
    Single<BaseResponse<Boolean>> isOpenStuRZZD(@QueryMap Map<String, Object> map);

    @GET("GetQTypeCommentsForStuID")
    Single<BaseResponse<SkillCommentInfoBean>> getQTypeCommentsForStuID(@QueryMap Map<String, Object> map);

    /**
     * Unlike every other method here it returns an Observable, so it fits the
     * ObservableTransformer from BkSchedulerProvider.schedulers(), not the SingleTransformer from
     * applySchedulers().
     */
    @GET("UpdateHastenCall")
    Observable<BaseResponse<Boolean>> updateHastenCall(@QueryMap Map<String, Object> map);

    @GET("GetRzzdInfo")
    Single<BaseResponse<RzzdInfo>> getRzzdInfo(@QueryMap Map<String, Object> map);

    @GET("GetStuCognitiveIndex")
    Single<BaseResponse<PlatesInfo>> getStuCognitiveIndex(@QueryMap Map<String, Object> map);

    @GET("GetStuVocabulary")
    Single<BaseResponse<VocabularyInfo>> getStuVocabulary(@QueryMap Map<String, Object> map);

    @GET("GetStuGrammar")
    Single<BaseResponse<GrammarInfo>> getStuGrammar(@QueryMap Map<String, Object> map);

    @GET("GetLanguageOutputs")
    Single<BaseResponse<LanguageInfo>> getLanguageOutputs(@QueryMap Map<String, Object> map);

    @GET("GetStuExerciseTrait")
    Single<BaseResponse<TraitInfo>> getStuExerciseTrait(@QueryMap Map<String, Object> map);

    @GET("GetStudyAdvice")
    Single<BaseResponse<StudyAdviceInfo>> getStudyAdvice(@QueryMap Map<String, Object> map);

    @GET("GetStuPerformTrail")
    Single<BaseResponse<TrailInfo>> getStuPerformTrail(@QueryMap Map<String, Object> map);

    @GET("GetStudyFeature")
    Single<BaseResponse<StudyTraitInfo>> getStudyFeature(@QueryMap Map<String, Object> map);

    /**
     * data is a JSON array parsed into a list of PlatesDetailInfo.
     */
    @GET("GetStuCognitivePlate")
    Single<BaseResponse<List<PlatesDetailInfo>>> getStuCognitivePlate(@QueryMap Map<String, Object> map);

    @GET("GetStuVocabInfoList")
    Single<BaseResponse<StuVocabInfo>> getStuVocabInfoList(@QueryMap Map<String, Object> map);

    @GET("GetStuUnStudyVocabInfoList")
    Single<BaseResponse<UnstudyVocabInfo>> getStuUnStudyVocabInfoList(@QueryMap Map<String, Object> map);

    @GET("GetStuVocabRZPlate")
    Single<BaseResponse<VocabTrailInfo>> getStuVocabRZPlate(@QueryMap Map<String, Object> map);

    /**
     * data is a JSON array parsed into a list of ZsdArea.
     */
    @GET("GetZsdArea")
    Single<BaseResponse<List<ZsdArea>>> getZsdArea(@QueryMap Map<String, Object> map);

    @GET("GetStuTopicInfoList")
    Single<BaseResponse<StuTopicInfo>> getStuTopicInfoList(@QueryMap Map<String, Object> map);

    @GET("GetStuUnStudyTopicZsdInfoList")
    Single<BaseResponse<UnstudyTopicInfo>> getStuUnStudyTopicZsdInfoList(@QueryMap Map<String, Object> map);

    @GET("GetStuGrammarRZPlate")
    Single<BaseResponse<GrammarTrailInfo>> getStuGrammarRZPlate(@QueryMap Map<String, Object> map);

    @GET("GetLanguageHisChange")
    Single<BaseResponse<LanguageTrailInfo>> getLanguageHisChange(@QueryMap Map<String, Object> map);

    /**
     * StuGradeInfo lives in this package rather than the bean package, which is why it has no
     * import above.
     */
    @GET("GetCognitiveGradeWithUserInfo")
    Single<BaseResponse<StuGradeInfo>> getCognitiveGradeWithUserInfo(@QueryMap Map<String, Object> map);

    /**
     * Parsed with the upper-camel policy into StuGradeForCenterInfo's getter-only fields.
     */
    @GET("GetCognitiveGradeForCenter")
    Single<BaseResponse<StuGradeForCenterInfo>> getCognitiveGradeForCenter(@QueryMap Map<String, Object> map);

    @GET("GetCountAndScoreRate")
    Single<BaseResponse<PaperInfo>> getCountAndScoreRate(@QueryMap Map<String, Object> map);

    @GET("GetDetailComment")
    Single<BaseResponse<CompositionComment>> getDetailComment(@QueryMap Map<String, Object> map);

    /**
     * Both comment calls parse into CompositionComment, whose overall comment and sentence list
     * may each be null in the answer.
     */
    @GET("GetRecDetailComment")
    Single<BaseResponse<CompositionComment>> getRecDetailComment(@QueryMap Map<String, Object> map);
}
