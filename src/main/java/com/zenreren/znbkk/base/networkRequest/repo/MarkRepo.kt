/*
 * Wraps the MarkService endpoints, turning each into a method that returns the service's RxJava
 * Single unchanged. Every method reads identity values from CurrentUser and UserInfoBean at the
 * moment it is called, not when the Single is subscribed. It then packs them, with its arguments,
 * into a parameter map or a UTF-8 JSON request body. Three paper methods also rewrite the shared
 * UserInfoBean.stageNo from the global grade before building their maps. Any later method that
 * reads that field, such as the 1v1 practice request, sees the new value. Nothing is cached, so
 * each call builds a fresh request.
 */
package com.zenreren.znbkk.base.networkRequest.repo

import aibkTestReview.networkRequest.entity.NewClassicalCaseX
import aibkTestReview.networkRequest.entity.StuStudyPlanGrammarInfo

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.bean.StuRzzdOverviewInfo
import com.zenreren.znbkk.base.bean.UpgradeInforBean
import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.model.PaperAnalysisDiagnosisInfor
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.Constants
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
import com.zenreren.znbkk.base.networkRequest.remote.MarkService
import com.zenreren.znbkk.base.utils.LogUtil

import io.reactivex.Single

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Its only state is the operation label array; the service is injected, so tests can pass a fake
 * MarkService.
 */
class MarkRepo(private val remote: MarkService) {


    /**
     * Labels looked up by position in saveOperationLog, which accepts indexes 0 to 5. The field is
     * a var, so a replacement array must still cover every index that callers pass.
     */
    var operations = arrayOf("获取试卷", "保存试卷", "提交试卷", "查看成绩", "获取错难题", "获取同类提")

    /**
     * 获取当前设备的IP地址
     */
    fun getIP(): String? {
        // Walks every network interface and each of its addresses in enumeration order, and
        // returns the first address that is IPv4 and not loopback. On a device with several active
        // interfaces, the result depends on which one is listed first.
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    // 排除回环地址和IPv6地址
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.getHostAddress()
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
        // Reached both when nothing matched and after a SocketException. saveOperationLog puts
        // this possible null straight into its log body.
        return null
    }

    /**
     * Builds an operation log record for the current user and posts it as JSON. An index outside
     * 0..5 throws ArrayIndexOutOfBoundsException synchronously from this method, before any Single
     * exists, so a subscriber's onError never sees it.
     */
    fun saveOperationLog(index: Int): Single<BaseData<String>> {
        // The !! throws NullPointerException if the factory returns null. run ends with this, so
        // detailBody is the filled object itself.
        val detailBody = Constants.createJSONObject()!!.run {
            put("UserName", CurrentUser.getUserName())
            put("UserType", CurrentUser.getUserType())
            put("SchoolID", CurrentUser.getSchoolID())
            put("SchoolName", CurrentUser.getSchoolName())
            put("ProvinceID", UserInfoBean.ProvinceID)
            put("CityID", UserInfoBean.CityID)
            put("CountyID", CurrentUser.getCountyID())
            // Enumerates the network interfaces on the calling thread every time a log is saved.
            put("IP", getIP())
            // A fixed value sent on every log; keep it unless the server's device codes change.
            put("DeviceType", 3)
            put("Operation", operations[index])
            this
        }
        // The object's text is parsed into a Gson JsonObject and serialized again. The resulting
        // string s is the single source for both the log line and the request body.
        val jsonObject = Gson().fromJson(detailBody.toString(), JsonObject::class.java)
        val s = Gson().toJson(jsonObject)
        Log.e("SaveOrDeletelFavourite", "========保存操作日志========$s")
        // toRequestBody encodes s as UTF-8 and labels it application/json, matching the charset in
        // the media type.
        var body = s.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Token and UserID go to the service as separate arguments, outside the JSON body.
        return remote.saveOperationLog(CurrentUser.getToken(),CurrentUser.getUserID(),body)
    }

    /****
     * 核心知识点使用情况统计
     */
    fun postZSDCoursewareAct(
        zSDName: String,
        useTime: Int,
        sysID: String
    ): Single<BaseData<String>>{
        // Starts from an empty HashMap rather than Constants.createParamas(), so the only fields
        // sent are the five put here. useTime is passed as a raw Int; no unit is fixed by this
        // code.
        val map = HashMap<String, Any>()
        map["ZSDName"] = zSDName
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["StuID"] = CurrentUser.getUserID()
        map["UseTime"] = useTime
        map["SysID"] = sysID
        return remote.postZSDCoursewareAct(map)
    }


    fun getSystemConfigInfo(): Single<BaseData<SystemConfigInfor>> {
        // getSystemConfigInfo and getOsObsInfo both add Identity = 1 to the base parameters.
        // getObsInfo sends the base map unchanged, which is the only difference between these
        // requests apart from the endpoint.
        val map = Constants.createParamas()
        map["Identity"] = 1
        return remote.getSystemConfigInfo(map)
    }

    fun getOsObsInfo(): Single<BaseData<OBSInfo>> {
        val map = Constants.createParamas()
        map["Identity"] = 1
        return remote.getOsObsInfo(map)
    }

    fun getObsInfo(): Single<BaseData<OBSInfo>> {
        val map = Constants.createParamas()
        return remote.getObsInfo(map)
    }

    fun getStudentInfo(): Single<BaseData<StudentEntity>> {
        // Sends only the token; the server identifies the student from it.
        return remote.getStudentInfo(
            CurrentUser.getToken()
        )
    }

    fun getCourseClassList(courseNo:String): Single<BaseData<CourseClassDetail>> {
        // Adds the course number to the base parameters.
        val map = Constants.createParamas()
        map["CourseNo"] = courseNo
        return remote.getCourseClassList(map)
    }

    fun getPaperPracticeInfor(
        setId: String,
        paperId: String,
        layer: Int
    ): Single<BaseData<PaperPracticeInfor>> {
        // TID is read from UserInfoBean when this runs, so it must be set before the call. Layer
        // is forwarded unchanged.
        val map = Constants.createParamas()
        map["SetID"] = setId
        map["PaperID"] = paperId
        map["TID"] = UserInfoBean.TID
        map["Layer"] = layer
        return remote.getPaperPracticeInfor(map)
    }

    fun getPaperPracticeInfor_1v1(
        paperId: String
    ): Single<BaseData<PaperPracticeInfor>> {
        // Builds every field explicitly. StageNo comes from UserInfoBean.stageNo, which
        // stuStartSelected, getStuSelectedProgress and generateAndReleasePaper overwrite, so the
        // value sent depends on whether one of them ran first.
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["UserID"] = CurrentUser.getUserID()
        map["PaperID"] = paperId
        map["StageNo"] = UserInfoBean.stageNo
        map["SchoolID"] = CurrentUser.SchoolID
        map["CityID"] = UserInfoBean.CityID
        map["ProvinceID"] = UserInfoBean.ProvinceID
        return remote.getPaperPracticeInfor_1v1(map)
    }

    fun getPaperAnalysisInfor(
        paperId: String,
        setId: String
    ): Single<BaseData<PaperAnalysisInfor>> {
        // SubjectID "C", StartIndex 1 and both flags are fixed for every call. Only paperId, setId
        // and TID vary.
        val map = Constants.createParamas()
        map["TID"] = UserInfoBean.TID
        map["PaperID"] = paperId
        map["SetID"] = setId
        map["SubjectID"] = "C"
        map["StartIndex"] = 1
        map["IsSerial"] = true
        map["IsReplace"] = true
        return remote.getPaperAnalysisInfor(map)
    }

    fun getPaperAnalysisInfor_os(
        paperId: String
    ): Single<BaseData<PaperAnalysisInfor>> {
        // Same fixed fields as getPaperAnalysisInfor but without SetID, sent to a different
        // endpoint.
        val map = Constants.createParamas()
        map["TID"] = UserInfoBean.TID
        map["PaperID"] = paperId
        map["SubjectID"] = "C"
        map["StartIndex"] = 1
        map["IsSerial"] = true
        map["IsReplace"] = true
        return remote.getPaperAnalysisInfor_os(map)
    }

    /**
     * 认知层次检测
     */
    fun getCognitiveGrade(
        paperId: String,
        zsdArea: String,
        learningActivityType: Int
    ): Single<BaseData<PaperAnalysisDiagnosisInfor>> {
        // Sends paperId under the key ActID, whereas getPaperRecognition sends the same kind of
        // argument under PaperID. Each endpoint expects its own key, so the two are not
        // interchangeable.
        val map = Constants.createParamas()
        map["ActID"] = paperId
        map["ZsdArea"] = zsdArea
        map["LearningActivityType"] = learningActivityType
        return remote.getCognitiveGrade(map)
    }

    /****
     * 核心能力检测
     */
    fun getPaperRecognition(
        paperId: String,
        zsdArea: String,
        learningActivityType: Int
    ): Single<BaseData<PaperAnalysisDiagnosisInfor>> {
        val map = Constants.createParamas()
        map["PaperID"] = paperId
        map["ZsdArea"] = zsdArea
        map["LearningActivityType"] = learningActivityType
        return remote.getPaperRecognition(map)
    }

    fun getPaperAnalysisInfor_1v1(
        paperId: String
    ): Single<BaseData<PaperAnalysisInfor>> {
        // Adds SchoolID from the CurrentUser.SchoolID property on top of the base parameters.
        val map = Constants.createParamas()
        map["PaperID"] = paperId
        map["SchoolID"] = CurrentUser.SchoolID
        return remote.getPaperAnalysisInfor_1v1(map)
    }

    fun savePaperStuAnswer(
        paperStuAnswer: String?
    ): Single<BaseData<String>> {
        // The !! throws NullPointerException synchronously when the answer is null, even though
        // the parameter type allows it. The string is sent verbatim, so callers must pass
        // already-serialized JSON.
        var body = paperStuAnswer!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.savePaperStuAnswer(CurrentUser.getToken(),CurrentUser.getUserID(),body)
    }

    fun savePaperStuAnswer_1v1(
        paperStuAnswer: String?
    ): Single<BaseData<String>> {
        // Logs the whole answer payload before sending it; the body is handled exactly as in
        // savePaperStuAnswer.
        LogUtil.e("savePaperStuAnswer", "=====（1v1）试卷保存模型======$paperStuAnswer")
        var body = paperStuAnswer!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.savePaperStuAnswer_1v1(CurrentUser.getToken(),CurrentUser.getUserID(),body)
    }


    fun submitPaperStuAnswer(
        paperStuAnswer: String?
    ): Single<BaseData<String>> {
        // Same flow as savePaperStuAnswer, posted to the submit endpoint, with the payload logged
        // first.
        LogUtil.e("submitPaperStuAnswer", "=====试卷提交模型======$paperStuAnswer")
        var body = paperStuAnswer!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.submitPaperStuAnswer(CurrentUser.getToken(),CurrentUser.getUserID(),body)
    }

    fun submitPaperStuAnswer_1v1(
        paperStuAnswer: String?
    ): Single<BaseData<String>> {
        LogUtil.e("submitPaperStuAnswer", "=====(1v1)试卷提交模型======$paperStuAnswer")
        // The null check and verbatim JSON rule match the other answer uploads; only the endpoint
        // differs.
        var body = paperStuAnswer!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.submitPaperStuAnswer_1v1(CurrentUser.getToken(),CurrentUser.getUserID(),body)
    }

    fun getNoteAndFavInfor(
        quesIds: String
    ): Single<BaseData<List<NoteAndFavInfor>>> {
        // QuesIDs is a single string; any joining of several IDs must already be done by the
        // caller.
        val map = Constants.createParamas()
        map["QuesIDs"] = quesIds
        return remote.getNoteAndFavInfor(map)
    }

    fun saveOrDeletelFavourite(
        flag: Int,
        genreID: Int,
        quesBrief: String,
        quesID: String,
        typeNo: String
    ): Single<BaseData<String>> {
        // Flag, GenreID, QuesBrief, QuesID and TypeNo are the whole body. The token and user ID
        // come from the CurrentUser properties instead of the getters used elsewhere.
        val detailBody = Constants.createJSONObject()!!.run {
            put("Flag", flag)
            put("GenreID", genreID)
            put("QuesBrief", quesBrief)
            put("QuesID", quesID)
            put("TypeNo", typeNo)
            this
        }
        val jsonObject = Gson().fromJson(detailBody.toString(), JsonObject::class.java)
        val s = Gson().toJson(jsonObject)
        Log.e("SaveOrDeletelFavourite", "========收藏与取消请求参数========$s")
        var body = s.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.saveOrDeletelFavourite(CurrentUser.Token,CurrentUser.UserID,body)
    }


    fun updateWrongItem(
        flag: Int,
        quesId: String,
        typeNo: String,
        genreId: Int
    ): Single<BaseData<updateWrongItemResult>> {
        // Sent as a map, not JSON, using the key GenreId with a lower-case d, while the JSON
        // bodies in this class use GenreID. Keep the spelling each endpoint already receives.
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["CourseClassID"] = UserInfoBean.courseClassID
        map["UserID"] = CurrentUser.getUserID()
        map["Flag"] = flag
        map["QuesID"] = quesId
        map["TypeNo"] = typeNo
        map["GenreId"] = genreId
        return remote.updateWrongItem(map)
    }

    fun getWrongQuesDetail(
        quesID: String,
        startIndex : Int
    ): Single<BaseData<WrongQuesDetail>> {
        // Only QuesID and StartIndex go in the body; identity travels as separate service
        // arguments.
        val detailBody = Constants.createJSONObject()!!.run {
            put("QuesID", quesID)
            put("StartIndex", startIndex)
            this
        }
        val jsonObject = Gson().fromJson(detailBody.toString(), JsonObject::class.java)
        val s = Gson().toJson(jsonObject)
        Log.e("SaveOrDeletelFavourite", "========单个错题详情请求参数========$s")
        var body = s.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.getWrongQuesDetail(CurrentUser.Token,CurrentUser.UserID,body)
    }


    fun exportQuesToPack(
        primitiveQuesId: String,
        importUniqueCode: String,
        mainUniqueCode: String,
        typeNo: String,
        genreId: Int,
        specialFeatureCodes: String,
        number: Int
    ): Single<BaseData<String>> {
        // exportQuesToPack and getSameQuesDetail build identical bodies and differ only in
        // endpoint and response type, so a field change in one usually belongs in both.
        val detailBody = Constants.createJSONObject()!!.run {
            put("PrimitiveQuesID", primitiveQuesId)
            put("ImportUniqueCode", importUniqueCode)
            put("MainUniqueCode", mainUniqueCode)
            put("TypeNo", typeNo)
            put("GenreID", genreId)
            // Joins four values with "|". For example, ProvinceID "11", CityID "1101", SubjectID
            // "C" and study level "B" produce "11|1101|C|B". Empty values still keep their
            // separators, as in "||C|B".
            put("CustomizedId",UserInfoBean.ProvinceID+"|"+UserInfoBean.CityID+"|"+UserInfoBean.SubjectID+"|"+CurrentUser.getStudyLevel())
            put("SpecialFeatureCodes", specialFeatureCodes)
            put("Number", number)
            this
        }
        val jsonObject = Gson().fromJson(detailBody.toString(), JsonObject::class.java)
        val s = Gson().toJson(jsonObject)
        Log.e("SaveOrDeletelFavourite", "========推荐同类题详情请求参数========$s")
        var body = s.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.exportQuesToPack(CurrentUser.Token,CurrentUser.UserID,body)
    }

    fun getSameQuesDetail(
        primitiveQuesId: String,
        importUniqueCode: String,
        mainUniqueCode: String,
        typeNo: String,
        genreId: Int,
        specialFeatureCodes: String,
        number: Int
    ): Single<BaseData<SameQuesDetail>> {
        val detailBody = Constants.createJSONObject()!!.run {
            put("PrimitiveQuesID", primitiveQuesId)
            put("ImportUniqueCode", importUniqueCode)
            put("MainUniqueCode", mainUniqueCode)
            put("TypeNo", typeNo)
            put("GenreID", genreId)
            // Must stay in the same order as the CustomizedId in exportQuesToPack, because the
            // server reads the parts by position.
            put("CustomizedId",UserInfoBean.ProvinceID+"|"+UserInfoBean.CityID+"|"+UserInfoBean.SubjectID+"|"+CurrentUser.getStudyLevel())
            put("SpecialFeatureCodes", specialFeatureCodes)
            put("Number", number)
            this
        }
        val jsonObject = Gson().fromJson(detailBody.toString(), JsonObject::class.java)
        val s = Gson().toJson(jsonObject)
        Log.e("SaveOrDeletelFavourite", "========推荐同类题详情请求参数========$s")
        var body = s.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.getSameQuesDetail(CurrentUser.Token,CurrentUser.UserID,body)
    }

    fun submitSameQuesAnswer(
        sameQuesStuAnswer: String?
    ): Single<BaseData<ResultSubmitSameQues>> {
        LogUtil.e("submitPaperStuAnswer", "=====试卷提交模型======$sameQuesStuAnswer")
        // Uploads the similar-question answers verbatim as JSON. A null payload throws before any
        // request is made.
        var body = sameQuesStuAnswer!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.submitSameQuesAnswer(CurrentUser.Token,CurrentUser.UserID,body)
    }

    fun getSingleFavourite(
        quesId: String
    ): Single<BaseData<SingleFavouriteDetail>> {
        // Adds only the question ID to the base parameters.
        val map = Constants.createParamas()
        map["QuesID"] = quesId
        return remote.getSingleFavourite(map)
    }

    /****
     * 获取推送大数据穿透
     */
    fun getPushToBigData(
        quesId: String
    ): Single<BaseData<String>> {
        // Like getSingleFavourite, this adds only QuesID, but it posts to its own endpoint and
        // returns a plain string result.
        val map = Constants.createParamas()
        map["QuesID"] = quesId
        return remote.getPushToBigData(map)
    }


    fun getExpandTraining(
        typeNo: String,
        genreId: Int
    ): Single<BaseData<SameQuesDetail>> {
        // GenreID is sent as an Int under the capital-D key here.
        val map = Constants.createParamas()
        map["TypeNo"] = typeNo
        map["GenreID"] = genreId
        return remote.getExpandTraining(map)
    }


    fun submitExpandtTraining(
        sameQuesStuAnswer: String?
    ): Single<BaseData<ResultSubmitExpandtTraining>> {
        LogUtil.e("submitPaperStuAnswer", "=====试卷提交模型======$sameQuesStuAnswer")
        // Same upload pattern as submitSameQuesAnswer, but it returns the expand-training result
        // type.
        var body = sameQuesStuAnswer!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.submitExpandtTraining(CurrentUser.Token,CurrentUser.UserID,body)
    }

    fun getZsdWordCard(
        uniqueCode: String
    ): Single<BaseData<ZsdWordCardInfor>> {
        // Looks up the card by the unique code alone on top of the base parameters.
        val map = Constants.createParamas()
        map["UniqueCode"] = uniqueCode
        return remote.getZsdWordCard(map)
    }

    fun getPaperInit(
        layer: Int
    ): Single<BaseData<TempletPaperInit>>  {
        // UserID and StuID both carry the current user's ID, and the school is identified by
        // UserInfoBean.outerSchoolID.
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["UserID"] = CurrentUser.getUserID()
        map["StuID"] = CurrentUser.getUserID()
        map["OuterSchoolID"] = UserInfoBean.outerSchoolID
        map["Layer"] = layer
        return remote.getPaperInit(map)
    }

    fun stuStartSelected(
        paperId: String,
        layer : Int,
        paperName : String
    ): Single<BaseData<String>>  {
        // Maps the global grade to a stage. K6–K9 become "B" and K10–K12 become "C", so "K8"
        // yields "B" and "K11" yields "C". Any other grade leaves UserInfoBean.stageNo as it was,
        // so the previous value is sent.
        if (CurrentUser.getGlobalGrade() == "K6" || CurrentUser.getGlobalGrade() == "K7" || CurrentUser.getGlobalGrade() == "K8" || CurrentUser.getGlobalGrade() == "K9") {
            UserInfoBean.stageNo = "B"
        } else if (CurrentUser.getGlobalGrade() == "K10" || CurrentUser.getGlobalGrade() == "K11" || CurrentUser.getGlobalGrade() == "K12") {
            UserInfoBean.stageNo = "C"
        }
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        // SchoolID here is the outer school ID, sent alongside InnerSchoolID, not the CurrentUser
        // school ID used by the learning-situation queries.
        map["SchoolID"] = UserInfoBean.outerSchoolID
        map["InnerSchoolID"] = UserInfoBean.innerSchoolID
        map["SubjectID"] = "C"
        map["StageNo"] = UserInfoBean.stageNo
        map["UserID"] = CurrentUser.getUserID()
        map["StuID"] = CurrentUser.getUserID()
        map["ProvinceID"] = UserInfoBean.ProvinceID
        map["CityID"] = UserInfoBean.CityID
        map["CountyID"] = CurrentUser.getCountyID()
        map["PaperID"] = paperId
        map["Layer"] = layer
        map["PaperName"] = paperName
        return remote.stuStartSelected(map)
    }

    fun getStuSelectedProgress(
        paperId: String,
        layer : Int
    ): Single<BaseData<String>>  {
        // Updates the shared stageNo the same way, although this request carries no StageNo. The
        // effect reaches only later readers such as getPaperPracticeInfor_1v1.
        if (CurrentUser.getGlobalGrade() == "K6" || CurrentUser.getGlobalGrade() == "K7" || CurrentUser.getGlobalGrade() == "K8" || CurrentUser.getGlobalGrade() == "K9") {
            UserInfoBean.stageNo = "B"
        } else if (CurrentUser.getGlobalGrade() == "K10" || CurrentUser.getGlobalGrade() == "K11" || CurrentUser.getGlobalGrade() == "K12") {
            UserInfoBean.stageNo = "C"
        }
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["UserID"] = CurrentUser.getUserID()
        map["SchoolID"] = UserInfoBean.outerSchoolID
        map["StuID"] = CurrentUser.getUserID()
        map["PaperID"] = paperId
        map["Layer"] = layer
        return remote.getStuSelectedProgress(map)
    }

    fun generateAndReleasePaper(
        paperId: String,
        layer : Int,
        paperName : String
    ): Single<BaseData<String>>  {
        // Same grade-to-stage update as stuStartSelected, before a map that also omits StageNo.
        if (CurrentUser.getGlobalGrade() == "K6" || CurrentUser.getGlobalGrade() == "K7" || CurrentUser.getGlobalGrade() == "K8" || CurrentUser.getGlobalGrade() == "K9") {
            UserInfoBean.stageNo = "B"
        } else if (CurrentUser.getGlobalGrade() == "K10" || CurrentUser.getGlobalGrade() == "K11" || CurrentUser.getGlobalGrade() == "K12") {
            UserInfoBean.stageNo = "C"
        }
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["SchoolID"] = UserInfoBean.outerSchoolID
        map["UserID"] = CurrentUser.getUserID()
        map["StuID"] = CurrentUser.getUserID()
        map["PaperID"] = paperId
        map["Layer"] = layer
        map["PaperName"] = paperName
        return remote.generateAndReleasePaper(map)
    }


    fun delPaper(
        paperId: String,
        layer : Int
    ): Single<BaseData<String>>  {
        // Deletes by paper and layer without touching stageNo.
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["UserID"] = CurrentUser.getUserID()
        map["PaperID"] = paperId
        map["StuID"] = CurrentUser.getUserID()
        map["Layer"] = layer
        map["SchoolID"] = UserInfoBean.outerSchoolID
        return remote.delPaper(map)
    }


    fun getStuRzzdOverview(
        ZsdArea: String
    ): Single<BaseData<StuRzzdOverviewInfo>> {
        // StageNo here comes from CurrentUser.getStudyLevel(), not from the shared
        // UserInfoBean.stageNo.
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["GlobalGrade"] = CurrentUser.getGlobalGrade()
        map["StageNo"] = CurrentUser.getStudyLevel()
        map["StuID"] = CurrentUser.getUserID()
        map["CourseClassID"] = UserInfoBean.courseClassID
        map["ZsdArea"] = ZsdArea
        return remote.getStuRzzdOverview(map)
    }

    /***
     * 获取词汇学情
     */
    fun getStuVocabulary(
        ZsdArea: String
    ): Single<BaseData<StuVocabularyInfo>> {
        // The learning-situation queries from here down identify the student by StuID plus
        // UserInfoBean.courseClassID, which must already be set.
        val map = HashMap<String, Any>()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["GlobalGrade"] = CurrentUser.getGlobalGrade()
        map["CourseClassID"] = UserInfoBean.courseClassID
        map["StuID"] = CurrentUser.getUserID()
        map["ZsdArea"] = ZsdArea
        return remote.getStuVocabulary(map)
    }

    /**
     * 获取语法学情
     */
    fun getStuGrammer(
        ZsdArea: String
    ): Single<BaseData<StuGrammarInfo>> {
        val map = HashMap<String, Any>()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["GlobalGrade"] = CurrentUser.getGlobalGrade()
        map["CourseClassID"] = UserInfoBean.courseClassID
        map["StuID"] = CurrentUser.getUserID()
        map["ZsdArea"] = ZsdArea
        // PageNum is fixed at -1 for every call, as it is in getStuExerciseTrait.
        map["PageNum"] = -1
        return remote.getStuGrammer(map)
    }

    /**
     * 获取语言建构学情
     */
    fun getStuLanguage(
    ): Single<BaseData<StuLanguageInfo>> {
        val map = HashMap<String, Any>()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["GlobalGrade"] = CurrentUser.getGlobalGrade()
        map["CourseClassID"] = UserInfoBean.courseClassID
        map["StuID"] = CurrentUser.getUserID()
        return remote.getStuLanguage(map)
    }

    /***
     * 学情信息-练题特点接口
     */
    fun getStuExerciseTrait(
    ): Single<BaseData<StuExerciseTraitInfo>> {
        // Unlike most of the learning-situation queries, this one also sends the token and the
        // study level.
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["StageNo"] = CurrentUser.getStudyLevel()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["GlobalGrade"] = CurrentUser.getGlobalGrade()
        map["CourseClassID"] = UserInfoBean.courseClassID
        map["StuID"] = CurrentUser.getUserID()
        map["PageNum"] = -1
        return remote.getStuExerciseTrait(map)
    }

    /***
     * 学情信息-学习时长分布接口
     */
    fun getStuStudyTime(
    ): Single<BaseData<StuStudyTimeInfo>> {
        // getStuStudyTime and getStuStudySpeed send the same three fields and differ only in
        // endpoint and response type.
        val map = HashMap<String, Any>()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["CourseClassID"] = UserInfoBean.courseClassID
        map["StuID"] = CurrentUser.getUserID()
        return remote.getStuStudyTime(map)
    }


    /***
     * 学情信息-知识点学习速度接口
     */
    fun getStuStudySpeed(
    ): Single<BaseData<StuKnowledgeSpeedInfo>> {
        val map = HashMap<String, Any>()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["CourseClassID"] = UserInfoBean.courseClassID
        map["StuID"] = CurrentUser.getUserID()
        return remote.getStuStudySpeed(map)
    }

    /****
     * 词汇-获取词汇学习计划列表
     */
    fun getStuVocabInfoList(
        ZsdArea: String,
        SearchText: String,
        PageNum: Int,
        PageSize: Int,
        ZsdType: Int
    ): Single<BaseData<StuStudyPlanVocabInfo>>  {
        // Paging and search values are forwarded unchanged; no bounds are checked here.
        val map = HashMap<String, Any>()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["ZsdArea"] = ZsdArea
        map["SearchText"] = SearchText
        map["PageNum"] = PageNum
        map["PageSize"] = PageSize
        map["ZsdType"] = ZsdType
        map["StuID"] = CurrentUser.getUserID()
        return remote.getStuVocabInfoList(map)
    }

    /***
     * 计划-搜索单词接口
     */
    fun getStuSearchVocabInfoList(
        ZsdArea: String,
        SearchText: String,
        PageNum: Int
    ): Single<BaseData<List<FirstVocab>>>  {
        // Search takes no PageSize, so page length is left to the server.
        val map = HashMap<String, Any>()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["ZsdArea"] = ZsdArea
        map["SearchText"] = SearchText
        map["PageNum"] = PageNum
        map["StuID"] = CurrentUser.getUserID()
        return remote.getStuSearchVocabInfoList(map)
    }

    /**
     * 获取认知轨迹图表
     */
    fun getStuCognitiveTrajectoryChart(
        ZsdArea: String,
        PageNum: Int
    ): Single<BaseData<HistoryScoreTrailInfo>>  {
        // The trajectory is paged by PageNum alone, for the given area.
        val map = HashMap<String, Any>()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["ZsdArea"] = ZsdArea
        map["PageNum"] = PageNum
        map["StuID"] = CurrentUser.getUserID()
        return remote.getStuCognitiveTrajectoryChart(map)
    }


    /**
     * 获取知识点课件
     */
    fun getZSDCourseware(
        uniqueCode: String
    ): Single<BaseData<String>>  {
        // UseType is fixed at 2; StageNo comes from the study level.
        val map = HashMap<String, Any>()
        map["StageNo"] = CurrentUser.getStudyLevel()
        map["UniqueCode"] = uniqueCode
        map["UseType"] = 2
        return remote.getZSDCourseware(map)
    }

    /**
     * 学情-词汇-导出词汇最新完成情况
     */
    fun getExportStuVocabPlans(
        ZsdArea: String
    ): Single<BaseData<String>>  {
        // getExportStuVocabPlans and getExportStuGrammerPlans build identical maps and differ only
        // in endpoint.
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["TID"] = UserInfoBean.TID
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["StuID"] = CurrentUser.getUserID()
        map["ZsdArea"] = ZsdArea
        return remote.getExportStuVocabPlans(map)
    }

    /**
     * 获取语法学习计划列表
     */
    fun getStuGrammerList(
        ZsdArea: String,
        SearchText: String,
        PageNum: Int,
        PageSize: Int,
        ZsdType: Int
    ): Single<BaseData<StuStudyPlanGrammarInfo>>  {
        // Same paging fields as getStuVocabInfoList, sent to the grammar-plan endpoint.
        val map = HashMap<String, Any>()
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["ZsdArea"] = ZsdArea
        map["SearchText"] = SearchText
        map["PageNum"] = PageNum
        map["PageSize"] = PageSize
        map["ZsdType"] = ZsdType
        map["StuID"] = CurrentUser.getUserID()
        return remote.getStuGrammerList(map)
    }

    /**
     * 学情-语法-导出语法最新完成情况
     */
    fun getExportStuGrammerPlans(
        ZsdArea: String
    ): Single<BaseData<String>>  {
        val map = HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["TID"] = UserInfoBean.TID
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["StuID"] = CurrentUser.getUserID()
        map["ZsdArea"] = ZsdArea
        return remote.getExportStuGrammerPlans(map)
    }

     /***
      * 多知识点试题请求
      */
     fun getQuesWeakKnowledge(zsdPostJson: String?): Single<BaseData<QuesWeakKnowledgeInfor>> {
        // Logs the knowledge-point JSON, then sends it verbatim. A null argument throws
        // NullPointerException before any Single is returned.
        LogUtil.e("zsdPostJson", "=====知识点请求模型======$zsdPostJson")
        var body = zsdPostJson!!.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return remote.getQuesWeakKnowledge( CurrentUser.Token,CurrentUser.UserID,body)
     }

     /****
      * 典型例讲课时
      */
    fun getNewClassicalCase(
        quesID: String
    ): Single<BaseData<NewClassicalCaseX>>  {
        // UserInfoBean.TID is sent under the key TeacherID here, while other methods send it as
        // TID.
        val map = Constants.createParamas()
        map["QuesID"] = quesID
        map["TeacherID"] = UserInfoBean.TID
        return remote.getNewClassicalCase(map)
    }


    /**
     * 获取知识点编码
     */
    fun getKlgCode(
        uniqueCode: String
    ): Single<BaseData<String>>  {
        // Looks up by unique code only, on top of the base parameters.
        val map = Constants.createParamas()
        map["UniqueCode"] = uniqueCode
        return remote.getKlgCode(map)
    }


    fun getUpgradeInfo(): Single<UpgradeInforBean> {
        // Sends no parameters, and the result is an UpgradeInforBean rather than one wrapped in
        // BaseData.
        return remote.getUpgradeInfo()
    }

}
