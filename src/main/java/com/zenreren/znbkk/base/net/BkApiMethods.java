/*
 * Thin wrappers around BkApiService. Each method builds a service for the base URL the caller
 * passes, calls one endpoint, and composes the result with BkSchedulerProvider's threading
 * transformer. Two methods send a JSON body plus token and user ID; the rest pass a parameter map
 * through unchanged. Every method returns a Single of BaseResponse except updateHastenCall, which
 * returns an Observable. The static helpers Paramas and createJSONObject build the shared request
 * fields from CurrentUser and UserInfoBean. Retrofit's RxJava adapters are cold, so no request is
 * sent until the caller subscribes.
 */
package com.zenreren.znbkk.base.net;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zenreren.cpbase.authentication.base.CurrentUser;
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
import com.zenreren.znbkk.base.model.UserInfoBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BkApiMethods {
    private Context mContext;

    public BkApiMethods(Context context) {
        this.mContext = context;
    }


    /**
     * The add-or-remove favourite call; the caller's JSONObject becomes the request body.
     */
    public Single<BaseResponse<Boolean>> saveOrDeletelFavourite(String url, JSONObject jsonObject) {
        // fastjson's JSONObject is a Map, so Gson writes its entries as one JSON object.
        String json = new Gson().toJson(jsonObject);
        // OkHttp encodes the string with the charset named in the media type, here UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Token and UserID are read from CurrentUser's static fields at call time and passed apart
        // from the body, so a stale login sends stale values.
        return BkApi.getApiService(url)
                .saveOrDeletelFavourite(CurrentUser.Token, CurrentUser.UserID, body)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * The map goes to BkApiService as is; that interface decides how its keys are encoded into the
     * request.
     */
    public Single<BaseResponse<DayLeftBean>> getRemainingDays(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getRemainingDays(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<SearchPaperList>> getPapersBySearch(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getPapersBySearch(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<PaperSetBean>> getSetsOfPapers(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getSetsOfPapers(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<WrongItemListBean>> getWrongItemList(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getWrongItemList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<MyCollectBean>> getCollectionListInfo(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getCollectionListInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<MyNoteList>> getNoteListInfo(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getNoteListInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<MyNoteItemBean>> getNoteInfo(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getMyNoteInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<NoteEditInfo>> saveNote(String url, JSONObject jsonObject) {
        String json = new Gson().toJson(jsonObject);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return BkApi.getApiService(url)
                .saveNote(CurrentUser.Token, CurrentUser.UserID, body)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<WordsBagInfoBean>> getWordBagInfo(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getWordBagInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * Unlike getWordBagInfo, the payload here is a list of WordsBagInfoBean.
     */
    public Single<BaseResponse<List<WordsBagInfoBean>>> getRecommdationIndexList(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getRecommdationIndexList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<NewWrongQuesBean>> getNewWrongQues(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getNewWrongQues(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<List<HastenCallBean>>> getHastenCall(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getHastenCall(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * The payload is a plain String rather than a bean.
     */
    public Single<BaseResponse<String>> exportPaperPacket(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .exportPaperPacket(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<TaskListBean>> getTaskList(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getTaskList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * Shares TaskListBean with getTaskList, so both responses parse into the same shape.
     */
    public Single<BaseResponse<TaskListBean>> getStuNewTask(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuNewTask(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<SkillListBean>> getAnswerSkillForMobile(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getAnswerSkillForMobile(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * Shares SkillListBean with getAnswerSkillForMobile.
     */
    public Single<BaseResponse<SkillListBean>> getNewCommentQType(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getNewCommentQType(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<Boolean>> isOpenStuRZZD(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .isOpenStuRZZD(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<SkillCommentInfoBean>> getQTypeCommentsForStuID(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getQTypeCommentsForStuID(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * The only Observable endpoint, so it uses schedulers() instead of applySchedulers(), which is
     * applied to the Single calls.
     */
    public Observable<BaseResponse<Boolean>> updateHastenCall(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .updateHastenCall(map)
                .compose(BkSchedulerProvider.getInstance().schedulers());
    }

    public Single<BaseResponse<RzzdInfo>> getRzzdInfo(String url, Map<String, Object> map) {

        return BkApi.getApiService(url)
                .getRzzdInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }


    public Single<BaseResponse<PlatesInfo>> getStuCognitiveIndex(String url, Map<String, Object> map) {

        return BkApi.getApiService(url)
                .getStuCognitiveIndex(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<VocabularyInfo>> getStuVocabulary(String url, Map<String, Object> map) {

        return BkApi.getApiService(url)
                .getStuVocabulary(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<GrammarInfo>> getStuGrammar(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuGrammar(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<LanguageInfo>> getLanguageOutputs(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getLanguageOutputs(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<TraitInfo>> getStuExerciseTrait(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuExerciseTrait(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StudyAdviceInfo>> getStudyAdvice(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStudyAdvice(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<TrailInfo>> getStuPerformTrail(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuPerformTrail(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StudyTraitInfo>> getStudyFeature(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStudyFeature(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * The payload is a list of PlatesDetailInfo, while getStuCognitiveIndex returns one
     * PlatesInfo.
     */
    public Single<BaseResponse<List<PlatesDetailInfo>>> getStuCognitivePlate(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuCognitivePlate(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StuVocabInfo>> getStuVocabInfoList(String url, Map<String, Object> map) {

        return BkApi.getApiService(url)
                .getStuVocabInfoList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<UnstudyVocabInfo>> getStuUnStudyVocabInfoList(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuUnStudyVocabInfoList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<VocabTrailInfo>> getStuVocabRZPlate(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuVocabRZPlate(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * Returns a list of ZsdArea; an empty list is passed through as is.
     */
    public Single<BaseResponse<List<ZsdArea>>> getZsdArea(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getZsdArea(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StuTopicInfo>> getStuTopicInfoList(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuTopicInfoList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<UnstudyTopicInfo>> getStuUnStudyTopicZsdInfoList(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuUnStudyTopicZsdInfoList(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<GrammarTrailInfo>> getStuGrammarRZPlate(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getStuGrammarRZPlate(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<LanguageTrailInfo>> getLanguageHisChange(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getLanguageHisChange(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StuGradeInfo>> getCognitiveGradeWithUserInfo(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getCognitiveGradeWithUserInfo(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<StuGradeForCenterInfo>> getCognitiveGradeForCenter(String url, Map<String, Object> map) {
        // Same endpoint family as getCognitiveGradeWithUserInfo but parsed into
        // StuGradeForCenterInfo.
        return BkApi.getApiService(url)
                .getCognitiveGradeForCenter(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<PaperInfo>> getCountAndScoreRate(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getCountAndScoreRate(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * Shares CompositionComment with getRecDetailComment below; only the endpoint differs.
     */
    public Single<BaseResponse<CompositionComment>> getDetailComment(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getDetailComment(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    public Single<BaseResponse<CompositionComment>> getRecDetailComment(String url, Map<String, Object> map) {
        return BkApi.getApiService(url)
                .getRecDetailComment(map)
                .compose(BkSchedulerProvider.getInstance().applySchedulers());
    }

    /**
     * 公共参数
     */
    public static HashMap<String, Object> Paramas() {
        // A new map on each call, so a caller can add or override keys without affecting other
        // requests; every value is read at call time.
        HashMap<String, Object> params = new HashMap<>();
        // HashMap accepts null values, so any getter that returns null puts a null entry rather
        // than leaving the key out.
        params.put("Token", CurrentUser.getToken());
        params.put("SchoolID", CurrentUser.getSchoolID());
        params.put("StageNo", CurrentUser.getStudyLevel());
        params.put("CourseClassID", UserInfoBean.Companion.getCourseClassID());
        params.put("GlobalGrade", CurrentUser.getGlobalGrade());
        params.put("UserID", CurrentUser.getUserID());
        // UserID and StuID both carry the current user's ID.
        params.put("StuID", CurrentUser.getUserID());
        params.put("SubjectID", UserInfoBean.SubjectID);
        // ReplaceBlank, ReplaceUrl, StartIndex and Platform are fixed values, the same for every
        // request.
        params.put("ReplaceBlank", true);
        params.put("ReplaceUrl", true);
        params.put("StartIndex", 1);
        params.put("Platform", 1);
        // CityID, ProvinceID and SubjectID come from UserInfoBean static fields, while
        // CourseClassID and TID go through its companion getters.
        params.put("CityID", UserInfoBean.CityID);
        params.put("ProvinceID", UserInfoBean.ProvinceID);
        params.put("TID", UserInfoBean.Companion.getTID());
        return params;
    }


    /**
     * 公共参数_JSONObject
     */

    public static JSONObject createJSONObject() {
        // Compared with Paramas this adds Key and leaves out StageNo, Platform, CityID, ProvinceID
        // and TID. It matches the JSONObject parameter taken by saveOrDeletelFavourite and
        // saveNote.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Token", CurrentUser.getToken());
        jsonObject.put("Key", UserInfoBean.Key);
        jsonObject.put("UserID", CurrentUser.getUserID());
        jsonObject.put("StuID", CurrentUser.getUserID());
        jsonObject.put("SchoolID", CurrentUser.getSchoolID());
        jsonObject.put("GlobalGrade", CurrentUser.getGlobalGrade());
        jsonObject.put("CourseClassID", UserInfoBean.Companion.getCourseClassID());
        jsonObject.put("SubjectID", UserInfoBean.SubjectID);
        jsonObject.put("ReplaceBlank", true);
        jsonObject.put("ReplaceUrl", true);
        // StartIndex and the two Replace flags match Paramas, so map and JSON requests start from
        // the same index.
        jsonObject.put("StartIndex", 1);
        return jsonObject;
    }

}
