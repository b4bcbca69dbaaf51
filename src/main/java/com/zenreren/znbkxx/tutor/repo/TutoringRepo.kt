/*
 * Wraps TutoringService for word training, cognition data and cognitive reports, and adds the
 * signed-in user's credentials before each request. Two request styles are used: some methods pass
 * CurrentUser.Token, CurrentUser.UserID and the source "2" as separate query arguments, and others
 * start from the map returned by Constants.createParamas and add their own keys, including Source
 * = 1. Each method returns the service's Single unchanged, so callers subscribe, choose threads
 * and handle errors. The class keeps no state of its own apart from the service.
 */
package com.zenreren.znbkxx.tutor.repo

import com.google.gson.Gson
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.model.PaperAnalysisDiagnosisInfor
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.Constants
import com.zenreren.znbkxx.tutor.info.BriefWordInfo
import com.zenreren.znbkxx.tutor.info.RecommdationInfo
import com.zenreren.znbkxx.tutor.info.WordBagInfo
import com.zenreren.znbkxx.tutor.info.WordCongnitionInfo
import com.zenreren.znbkxx.tutor.service.TutoringService
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class TutoringRepo(private val remote: TutoringService) {

//  获取认知数据
   fun getWordCongnitionInfo(weekCount: String): Single<BaseData<WordCongnitionInfo>> {
        // Token and UserID are read from CurrentUser when this method is called, so a request
        // built before a login change still carries the old credentials.
        return remote.getWordCongnitionInfo(CurrentUser.Token, CurrentUser.UserID,weekCount,"2")
    }

//  获取学习包
    fun getWordBag(wordType: String, bagId: String): Single<BaseData<WordBagInfo>> {
       // The parameter map comes from Constants.createParamas and is filled in place through
       // apply. Source is stored as the Int 1, which the @QueryMap endpoint accepts because its
       // values are typed Any.
       val mParams = Constants.createParamas().apply {
            this["WordType"] = wordType
            this["Source"] = 1
            this["BagId"] = bagId
        }
        return remote.getWordBag(mParams)
    }

//  获取新学习包
    fun getNewWordBag(wordType: String): Single<BaseData<WordBagInfo>> {
        return remote.getNewWordBag(CurrentUser.Token, CurrentUser.UserID,wordType,"2")
    }
//  获取推荐的知识点
    fun getRecommdationIndexList(wordType: String): Single<BaseData<List<RecommdationInfo>>> {
        return remote.getRecommdationIndexList(CurrentUser.Token, CurrentUser.UserID,wordType,"2")
    }
//    获取知识点列表
    fun getBriefWordList(wordType: String): Single<BaseData<BriefWordInfo>> {
        return remote.getBriefWordList(CurrentUser.Token, CurrentUser.UserID,wordType,"2")
    }

//  更新单词训练
    fun updateWordTrain(
        WordType: String,
        BagID: String,
        UniqueCode: String,
        Name: String,
        Index: String,
        TrainingResult: String,
        Training: String,
        Duration: String,
        Score: String,
    ): Single<BaseData<Int>> {
        // All thirteen arguments are Strings passed by position, so their order must match the
        // service signature exactly, since a swapped pair still compiles. CourseClassID comes from
        // UserInfoBean, not from CurrentUser.
        return remote.updateWordTrain(
            UserInfoBean.courseClassID,
            CurrentUser.Token,
            CurrentUser.UserID,
            "2",
            WordType,
            BagID,
            UniqueCode,
            Name,
            Index,
            TrainingResult,
            Training,
            Duration,
            Score
        )
    }

//    保存学习包
    fun saveWordTrain(wordBagInfo: WordBagInfo): Single<BaseData<Int>> {
        // The whole WordBagInfo is serialised by a new Gson instance into a JSON body with a UTF-8
        // media type. Token and UserID still travel as query parameters.
        return remote.saveWordTrain(
            CurrentUser.Token, CurrentUser.UserID,
            Gson().toJson(wordBagInfo).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }
//    检查是否生成新学习包
    fun isMakeNewBag(wordType: String): Single<BaseData<Boolean>> {
        // Only WordType and Source are added here, unlike getWordBag, which also sends BagId.
        val mParams = Constants.createParamas().apply {
            this["WordType"] = wordType
            this["Source"] = 1
        }
        return remote.isMakeNewBag(mParams)
    }

//    获取刷新学习包 简略的数据
    fun getNewBagBrief(wordType: String): Single<BaseData<BriefWordInfo>> {
        val mParams = Constants.createParamas().apply {
            this["WordType"] = wordType
            this["Source"] = 1
        }
        return remote.getNewBagBrief(mParams)
    }
//    获取存在学习包中简略的关键词列表
    fun getExistBagBrief(wordType: String): Single<BaseData<BriefWordInfo>> {
        val mParams = Constants.createParamas().apply {
            this["WordType"] = wordType
            this["Source"] = 1
        }
        return remote.getExistBagBrief(mParams)
    }

//    获取认知能力学生报告
    fun getCognitiveGrade(
        paperId: String,
        zsdArea: String
    ): Single<BaseData<PaperAnalysisDiagnosisInfor>> {
        // LearningActivityType is fixed at 2, and paperId is sent under the key ActID.
        val mParams = Constants.createParamas().apply {
            this["ActID"] = paperId
            this["ZsdArea"] = zsdArea
            this["LearningActivityType"] = 2
        }
        return remote.getCognitiveGrade(mParams)
    }
//    根据唯一码获取知识点编码
    fun getKlgCode(uniqueCode:String): Single<BaseData<String>> {
        val mParams = Constants.createParamas().apply {
            this["UniqueCode"] = uniqueCode
        }
        return remote.getKlgCode(mParams)
    }
}
