/*
 * Exposes the paper, answer, favourite, wrong-question and study-report requests of MarkRepo to
 * the UI layer as reactive calls. Every public method passes its arguments unchanged to the repo
 * method of the same name and applies the project's async() extension. It then hands the resulting
 * stream back to the caller, who must subscribe before any doOnSuccess callback can run. A handful
 * of methods also copy part of a successful response into a private field or observable holder;
 * the rest attach an empty callback. Those fields are written only on success, so after an error
 * they still hold their previous value.
 */
package com.zenreren.znbkk.base.networkRequest.viewModel

import aibkTestReview.networkRequest.entity.NewClassicalCaseX
import aibkTestReview.networkRequest.entity.StuStudyPlanGrammarInfo

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import com.zenreren.znbkk.base.bean.StuRzzdOverviewInfo
import com.zenreren.znbkk.base.bean.UpgradeInforBean
import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.model.PaperAnalysisDiagnosisInfor
import com.zenreren.znbkk.base.net.async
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
import com.zenreren.znbkk.base.networkRequest.repo.MarkRepo

import io.reactivex.Single

/**
 * The repository comes in through the constructor, so whoever creates this view model chooses the
 * MarkRepo instance that every method below talks to.
 */
class MarkViewModel(private var repo: MarkRepo) : ViewModel() {

    /**
     * Holds the data string from the last successful saveOperationLog response; it stays empty
     * until one succeeds.
     */
    private var operationResult = ""

    /**
     * Sends the operation id to the repo; only a successful emission updates operationResult.
     */
    fun saveOperationLog(OperationId: Int) =
        repo.saveOperationLog(OperationId).async().doOnSuccess {
            operationResult = it.data
        }

    /**
     * Keeps the whole BaseData wrapper rather than just its payload, so the wrapper's other fields
     * stay available; only getObsInfo fills it.
     */
    private val obsInfo = ObservableField<BaseData<OBSInfo>>()

    /**
     * Passes the courseware name, time used and system id in that order. The success callback is
     * empty, so nothing is cached here and the result reaches only the subscriber.
     */
    fun postZSDCoursewareAct(zSDName: String, useTime: Int, sysID: String) =
        repo.postZSDCoursewareAct(
            zSDName, useTime, sysID,
        ).async().doOnSuccess {
        }

    fun getSystemConfigInfo() =
        repo.getSystemConfigInfo().async().doOnSuccess {
        }

    /**
     * Unlike getObsInfo, this variant stores nothing in obsInfo.
     */
    fun getOsObsInfo() = repo.getOsObsInfo().async().doOnSuccess {

    }

    /**
     * Each success replaces the value held in obsInfo instead of merging with it.
     */
    fun getObsInfo() =
        repo.getObsInfo().async().doOnSuccess {
            obsInfo.set(it)
        }

    fun getStudentInfo() = repo.getStudentInfo().async().doOnSuccess {

    }

    /**
     * Forwards the course number and caches nothing.
     */
    fun getCourseClassList(courseNo: String) =
        repo.getCourseClassList(courseNo).async().doOnSuccess {
        }

    /////获得试卷信息(examLayer:试卷所属层级). 传：1 -表示试卷总库
    fun getPaperPracticeInfor(setId: String, paperId: String, layer: Int) =
        repo.getPaperPracticeInfor(setId, paperId, layer).async().doOnSuccess {
        }

    /////获得试卷信息
    fun getPaperPracticeInfor_1v1(paperId: String) =
        repo.getPaperPracticeInfor_1v1(paperId).async().doOnSuccess {
        }

    /**
     * The argument order is paperId then setId, the reverse of getPaperPracticeInfor, and the repo
     * receives them in that same order.
     */
    fun getPaperAnalysisInfor(paperId: String, setId: String) =
        repo.getPaperAnalysisInfor(paperId, setId).async().doOnSuccess {
        }

    /////获得试卷分析信息
    fun getPaperAnalysisInfor_os(paperId: String) =
        repo.getPaperAnalysisInfor_os(paperId).async().doOnSuccess {
        }

    /////获得认知层级信息
    fun getCognitiveGrade(paperId: String, zsdArea: String, learningActivityType: Int) =
        repo.getCognitiveGrade(paperId, zsdArea, learningActivityType).async().doOnSuccess {
        }

    /**
     * 获得认知层级  柱状图
     */
    fun getPaperRecognition(
        paperId: String,
        zsdArea: String,
        learningActivityType: Int
    ) =
        repo.getPaperRecognition(paperId, zsdArea, learningActivityType).async().doOnSuccess {
        }

    /////获得试卷分析信息
    fun getPaperAnalysisInfor_1v1(paperId: String) =
        repo.getPaperAnalysisInfor_1v1(paperId).async().doOnSuccess {
        }


    /////保存学生答案
    private var resultSave = ""
    /**
     * Both save variants write to the shared resultSave, so whichever save succeeded last
     * determines its value.
     */
    fun savePaperStuAnswer(paperStuAnswer: String?) =
        repo.savePaperStuAnswer(paperStuAnswer).async()
            .doOnSuccess { resultSave = it.data }

    /////保存学生答案
    fun savePaperStuAnswer_1v1(paperStuAnswer: String?) =
        repo.savePaperStuAnswer_1v1(paperStuAnswer).async()
            .doOnSuccess { resultSave = it.data }


    /////提交试卷结果（用户主动提交）
    private var resultSubmit = ""
    /**
     * Both submit variants share resultSubmit the same way, so the last successful submit wins.
     */
    fun submitPaperStuAnswer(paperStuAnswer: String?) =
        repo.submitPaperStuAnswer(paperStuAnswer).async()
            .doOnSuccess { resultSubmit = it.data }

    /////提交试卷结果（用户主动提交）
    fun submitPaperStuAnswer_1v1(paperStuAnswer: String?) =
        repo.submitPaperStuAnswer_1v1(paperStuAnswer).async().doOnSuccess { resultSubmit = it.data }

    /////获取试题的笔记，和 收藏信息
    private val noteAndFavInfor = ObservableArrayList<NoteAndFavInfor>()
    /**
     * quesIds is a single string forwarded as given. The returned notes and favourites are
     * appended to noteAndFavInfor.
     */
    fun getNoteAndFavInfor(quesIds: String) =
        repo.getNoteAndFavInfor(quesIds).async().doOnSuccess {
            // addAll appends rather than replaces. Calling twice with the same ids leaves two
            // copies of each entry, and results for different questions collect in one list.
            noteAndFavInfor.addAll(it.data)
        }

    /////收藏或取消收藏 <flag 渠道类型，1：学生考试，2：资源详情，3：题库预览，99：其他>
    private var resultFavourite = ""
    /**
     * The five arguments go to the repo in the order shown. The data string of a success is kept
     * in resultFavourite, overwriting any earlier result.
     */
    fun saveOrDeletelFavourite(
        flag: Int, genreId: Int, quesBrief: String, quesId: String, typeNo: String
    ) = repo.saveOrDeletelFavourite(
        flag, genreId, quesBrief, quesId, typeNo
    ).async().doOnSuccess { resultFavourite = it.data }

    /////查询、移除错题本。
    /////flag:<0:查询 ,1:移除错题本>
    fun updateWrongItem(
        flag: Int, quesId: String, typeNo: String, genreId: Int
    ) = repo.updateWrongItem(
        flag, quesId, typeNo, genreId
    ).async().doOnSuccess {
    }

    /////获得错题试题信息。
    private val wrongQuesDetail = ObservableField<WrongQuesDetail>()
    /**
     * startIndex is passed through without range checks, and only the latest successful detail is
     * kept in wrongQuesDetail.
     */
    fun getWrongQuesDetail(
        quesId: String, startIndex: Int
    ) = repo.getWrongQuesDetail(
        quesId, startIndex
    ).async().doOnSuccess {
        wrongQuesDetail.set(it.data)
    }

    /**
     * Takes the same seven arguments, in the same order, as getSameQuesDetail. Nothing is cached
     * here, so the subscriber handles the response.
     */
    fun exportQuesToPack(
        primitiveQuesId: String,//原始试题编号
        importUniqueCode: String,//引入唯一标识码
        mainUniqueCode: String, typeNo: String,//主考点唯一标识码,注意：PA类型
        genreId: Int, specialFeatureCodes: String, number: Int//验证码
    ) = repo.exportQuesToPack(
        primitiveQuesId, importUniqueCode, mainUniqueCode, typeNo, genreId, specialFeatureCodes, number
    ).async().doOnSuccess {

    }

    /**
     * Uses the same argument list as exportQuesToPack but calls a different repo method; the
     * success callback is empty.
     */
    fun getSameQuesDetail(
        primitiveQuesId: String,//原始试题编号
        importUniqueCode: String,//引入唯一标识码
        mainUniqueCode: String, typeNo: String,//主考点唯一标识码,注意：PA类型
        genreId: Int, specialFeatureCodes: String, number: Int//验证码
    ) = repo.getSameQuesDetail(
        primitiveQuesId, importUniqueCode, mainUniqueCode, typeNo, genreId, specialFeatureCodes, number
    ).async().doOnSuccess {

    }

    /////同类练习提交答案。
    private val resultSubmitSameQues = ObservableField<ResultSubmitSameQues>()
    /**
     * The answer string may be null and is forwarded as is. A successful result replaces whatever
     * resultSubmitSameQues held before.
     */
    fun submitSameQuesAnswer(sameQuesStuAnswer: String?) =
        repo.submitSameQuesAnswer(sameQuesStuAnswer).async().doOnSuccess {
            resultSubmitSameQues.set(it.data)
        }

    /////单个收藏试题。
    private val singleFavouriteDetail = ObservableField<SingleFavouriteDetail>()
    /**
     * Only the payload is stored, not the BaseData wrapper, so each success overwrites the
     * previous favourite detail.
     */
    fun getSingleFavourite(quesId: String) =
        repo.getSingleFavourite(quesId).async().doOnSuccess { singleFavouriteDetail.set(it.data) }

    /////是否推送至大数据平台接口
    private var resultPartC = ""
    /**
     * Keeps the data string of a successful push check in resultPartC.
     */
    fun getPushToBigData(quesId: String) =
        repo.getPushToBigData(quesId).async().doOnSuccess { resultPartC = it.data }

    /**
     * Forwards the type number and genre id and caches nothing.
     */
    fun getExpandTraining(typeNo: String, genreId: Int) =
        repo.getExpandTraining(
            typeNo, genreId
        ).async().doOnSuccess {

        }

    /**
     * The nullable answer is forwarded unchanged. Nothing is kept on success, so the subscriber
     * must read the result itself.
     */
    fun submitExpandtTraining(sameQuesStuAnswer: String?) =
        repo.submitExpandtTraining(
            sameQuesStuAnswer

        ).async().doOnSuccess {

        }

    /**
     * 知识点词卡接口
     * */
    fun getZsdWordCard(uniqueCode: String) = repo.getZsdWordCard(uniqueCode).async().doOnSuccess {

    }

    /////初始化整张试卷层级信息。
    /////传：1 -表示试卷总库 或2 -表示专项练习
    fun getPaperInit(layer: Int) =
        repo.getPaperInit(layer).async().doOnSuccess {

        }

    /////开始或结束学生智能选题。
    ////examLayer: 0 -表示日常练习卷（学生选题组卷），1 -表示试卷总库
    fun stuStartSelected(paperId: String, layer: Int, paperName: String) =
        repo.stuStartSelected(paperId, layer, paperName).async().doOnSuccess {

        }

    /////学生智能选题进度。
    /////examLayer: 0 -表示日常练习卷（学生选题组卷），1 -表示试卷总库
    fun getStuSelectedProgress(paperId: String, layer: Int) =
        repo.getStuSelectedProgress(paperId, layer).async().doOnSuccess {

        }

    /////试卷发布。
    /////examLayer: 0 -表示日常练习卷（学生选题组卷），1 -表示试卷总库。
    fun generateAndReleasePaper(paperId: String, layer: Int, paperName: String) =
        repo.generateAndReleasePaper(paperId, layer, paperName).async().doOnSuccess {

        }

    /////删除试卷。
    /////examLayer: 0 -表示日常练习卷（学生选题组卷），1 -表示试卷总库.
    fun delPaper(paperId: String, layer: Int) = repo.delPaper(paperId, layer).async().doOnSuccess {

    }

    /**
     * This and the study-report getters that follow take a ZsdArea string or no argument at all.
     * Each returns the repo's stream with only async() applied and keeps nothing in this view
     * model.
     */
    fun getStuRzzdOverview(ZsdArea: String) =
        repo.getStuRzzdOverview(ZsdArea).async().doOnSuccess {

        }

    fun getStuVocabulary(ZsdArea: String) = repo.getStuVocabulary(ZsdArea).async().doOnSuccess {

    }

    fun getStuGrammer(ZsdArea: String) = repo.getStuGrammer(ZsdArea).async().doOnSuccess {

    }

    fun getStuLanguage() = repo.getStuLanguage().async().doOnSuccess {

    }

    fun getStuExerciseTrait() = repo.getStuExerciseTrait().async().doOnSuccess {

    }

    fun getStuStudyTime() = repo.getStuStudyTime().async().doOnSuccess {

    }

    fun getStuStudySpeed() = repo.getStuStudySpeed().async().doOnSuccess {

    }

    /**
     * PageNum and PageSize are forwarded as given. No paging or bounds checks happen here, so the
     * valid ranges are whatever the repo and server accept.
     */
    fun getStuVocabInfoList(
        ZsdArea: String,
        SearchText: String,
        PageNum: Int,
        PageSize: Int,
        ZsdType: Int
    ) = repo.getStuVocabInfoList(
        ZsdArea, SearchText, PageNum, PageSize, ZsdType
    ).async().doOnSuccess {

    }

    /**
     * A search variant that passes only the area, the search text and the page number.
     */
    fun getStuSearchVocabInfoList(ZsdArea: String, SearchText: String, PageNum: Int) =
        repo.getStuSearchVocabInfoList(
            ZsdArea, SearchText, PageNum
        ).async().doOnSuccess {

        }

    /**
     * Pages through the trajectory chart using the same unchecked PageNum forwarding.
     */
    fun getStuCognitiveTrajectoryChart(ZsdArea: String, PageNum: Int) =
        repo.getStuCognitiveTrajectoryChart(
            ZsdArea, PageNum
        ).async().doOnSuccess {

        }

    /**
     * Fetches courseware by unique code. It does not record use time; postZSDCoursewareAct is the
     * call that does that.
     */
    fun getZSDCourseware(uniqueCode: String) =
        repo.getZSDCourseware(
            uniqueCode
        ).async().doOnSuccess {

        }


    fun getExportStuVocabPlans(ZsdArea: String) =
        repo.getExportStuVocabPlans(ZsdArea).async().doOnSuccess {

        }

    /**
     * Mirrors getStuVocabInfoList with the same five paging and filter arguments, in the same
     * order, but calls the grammar list request.
     */
    fun getStuGrammerList(
        ZsdArea: String,
        SearchText: String,
        PageNum: Int,
        PageSize: Int,
        ZsdType: Int
    ) = repo.getStuGrammerList(
        ZsdArea, SearchText, PageNum, PageSize, ZsdType
    ).async().doOnSuccess {

    }

    /**
     * Like getExportStuVocabPlans, it takes only the area and caches nothing.
     */
    fun getExportStuGrammerPlans(ZsdArea: String) =
        repo.getExportStuGrammerPlans(ZsdArea).async().doOnSuccess {

        }

    /**
     * The JSON body may be null and is passed to the repo unchanged.
     */
    fun getQuesWeakKnowledge(zsdPostJson: String?) =
        repo.getQuesWeakKnowledge(zsdPostJson).async().doOnSuccess {

        }

    /**
     * Forwards the question id and caches nothing.
     */
    fun getNewClassicalCase(quesId: String) =
        repo.getNewClassicalCase(quesId).async().doOnSuccess {

        }

    /**
     * Unlike the other result fields, this one is public, so callers can read it directly after a
     * successful getKlgCode.
     */
    var uniqueCodeResult = ""
    /**
     * Stores the response's message field, not its data, so uniqueCodeResult holds whatever text
     * the server put there.
     */
    fun getKlgCode(uniqueCode: String) = repo.getKlgCode(uniqueCode).async().doOnSuccess {
        uniqueCodeResult = it.message
    }

    /**
     * Returns the upgrade-info stream with no side effect, so any upgrade decision is left to the
     * subscriber.
     */
    fun getUpgradeInfo() = repo.getUpgradeInfo().async().doOnSuccess {
    }
}
