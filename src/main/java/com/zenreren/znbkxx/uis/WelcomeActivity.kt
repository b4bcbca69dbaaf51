/*
 * Launch screen that shows a privacy consent dialog on first entry, checks an upgrade list, then
 * sends first-run users to a guide and everyone else into a sign-in check. For a signed-in user of
 * type 2, getBaseInfo looks up a series of service addresses over SOAP on a worker thread and
 * stores each one in URLConstant and MMKV. It then returns to the main thread, loads the course
 * class, and starts the system config, OBS and student requests. entryHandled is shared by
 * gotoNormalEnter and failEntryOnce, so one attempt ends either by opening OneOnOneActivity or by
 * reporting failure. Calls run in the order showPrivacyDialog, doLogin, login,
 * goToLoginWidthIdentityJudgment, then getBaseInfo or goLoginFromWelcome.
 */
package com.zenreren.znbkxx.uis

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import butterknife.ButterKnife
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.HandleCallback
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.cpbase.authentication.utils.StatusBarUtil
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.networkRequest.entity.CourseClassDetail
import com.zenreren.znbkk.base.networkRequest.entity.StudentEntity
import com.zenreren.znbkk.base.networkRequest.entity.SystemConfigInfor
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.EncryptUtil
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.MKUtils
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.SPUtils
import com.zenreren.znbkk.base.utils.SharedPreferencesHelper
import com.zenreren.znbkxx.EncryptUtil.LgMgr_ParamDecrypt
import com.zenreren.znbkxx.OneOnOneActivity
import com.zenreren.znbkxx.R
import com.zenreren.znbkk.base.base.BaseActivity as BaseMenuActivity
import com.zenreren.znbkxx.dialog.CommonDialog
import com.zenreren.znbkxx.dialog.Presenter
import com.zenreren.znbkxx.dialog.PrivacyDialog
import com.zenreren.znbkxx.dialog.UpgradeDialog
import com.tencent.mmkv.MMKV
import me.jessyan.autosize.internal.CancelAdapt
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.ksoap2.SoapEnvelope
import org.ksoap2.serialization.SoapObject
import org.ksoap2.serialization.SoapSerializationEnvelope
import org.ksoap2.transport.HttpTransportSE

/**
 * Implementing CancelAdapt opts this activity out of AutoSize screen adaptation.
 */
class WelcomeActivity: BaseMenuActivity(), CancelAdapt {
    private val viewModel: MarkViewModel by viewModel()
    /**
     * Both delegates resolve a MarkViewModel through Koin. doLogin uses viewModel, and every other
     * request in this class uses mViewModel.
     */
    private val mViewModel: MarkViewModel by viewModel()
    private lateinit var mHandler: Handler
    lateinit var ivPeople: ImageView
    lateinit var ivHalo: ImageView
    private var operate: LoginOperate? = null
    private var courseClassDetail:CourseClassDetail?=null
    private var sp: SharedPreferences? = null
    private var commonDialog: CommonDialog? = null
    private var privacyDialog: PrivacyDialog? = null
    /**
     * Mirrors the SPUtils counter "isFirstEnterApp". A value of 0, together with no stored
     * agreement, is what makes showPrivacyDialog show the dialog.
     */
    private var count = 0
    /**
     * getBaseInfo resets this to false at the start of each attempt. Whichever of gotoNormalEnter
     * and failEntryOnce runs first sets it to true, and later responses from the same attempt then
     * do nothing.
     */
    private var entryHandled = false
    override fun setLayout(): Int {
        return R.layout.activity_welcome
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentForWindow(this@WelcomeActivity)
    }
    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        ButterKnife.bind(this)
        privacyDialog= PrivacyDialog(this,this)
        commonDialog= CommonDialog(this,this)
        operate = LoginOperate(this)
        mHandler=Handler()
        // Runs after the dialogs and operate are created, because its handlers and the doLogin
        // chain use privacyDialog and operate.
        showPrivacyDialog()
        WebView(this).loadUrl("不能删，为了适配，已屏蔽")
        // JCPT_BASE_URL is filled by getBaseInfo. While it is null or empty, the early OBS request
        // is skipped.
        if(URLConstant.JCPT_BASE_URL.isNullOrEmpty()){

        }else{
            getObsInfo()
        }
    }

    private fun doLogin() {

        try {
            val baseObservers=viewModel.getUpgradeInfo().doOnSubscribe { }

            baseObservers.bindLifeCycle(this).subscribe({ it->
                val count=it.size
                // Login continues only when the list has an entry whose system is "AI考试复习". An
                // empty list or a list without that entry reaches neither branch, and login is
                // not called. A request error goes straight to login.
                if(count>0){
                  for (index  in 0 until count){
                      if(it.get(index).system=="AI考试复习"){
                           // A systemState below 2 shows an UpgradeDialog, with that state passed
                           // to setBottomBtnState, and login runs only after its button is
                           // pressed. A state of 2 or more goes straight to login.
                           if(it.get(index).systemState<2){
                               UpgradeDialog.Builder(this).setBottomBtnState(it.get(index).systemState).setHint(it.get(index).systemInfo).setBtnEnsure("确定") { it, which ->
                                   it.dismiss()
                                   login()
                               }.create().show()
                           }else{
                               login()
                           }
                      }
                  }
                }

            }, {
                login()
            })
        }catch (e:Exception){
            // Only exceptions thrown while building or subscribing reach here. Request errors go
            // to the error handler above.
            login()
        }

    }
    private fun login() {
        // "isFirst" defaults to true and is set to false only by gotoNormalEnter. A fresh install
        // therefore opens GuideActivity and finishes this screen, and after one successful entry
        // later launches go to the identity check.
        var sp = application.getSharedPreferences("firstEnter", Context.MODE_PRIVATE)
        var isFirst = sp.getBoolean("isFirst", true)
        if (isFirst) {
            startActivity(Intent().setClass(this, GuideActivity::class.java))
            finish()
        } else {
            goToLoginWidthIdentityJudgment(operate)
        }
    }
    private fun getBaseInfo(callback: HandleCallback?, listener: InitDataListener?) {
        entryHandled = false
        // The base address is stored before the thread starts, because every getAddress call below
        // reads UserInfoBean.baseAdress.
        val address = AddressOperater(this).baseAddress
        UserInfoBean.baseAdress = address
        MKUtils.encode("BaseAdress", address)
        // The SOAP lookups block, so they run on this thread. The follow-up requests are posted
        // back through runOnUiThread.
        val thr = Thread {
            var baseUrlDatas: SoapObject?
            try {
                val mmkv: MMKV? = MMKV.defaultMMKV()
                //获取基础地址
                val sysID = "P10"
                // Each lookup sends the reverseMD5 of its sysID as secCode and an empty subjectID.
                val secCode = EncryptUtil.reverseMD5(sysID)
                // The !! turns a null result from getAddress into a NullPointerException that the
                // catch below reports through callback and listener. This applies to every lookup
                // except "P12", so one missing address stops the whole attempt.
                baseUrlDatas = getAddress(
                    sysID,
                    "",
                    secCode,
                    UserInfoBean.baseAdress
                )!!
                // In each response, property 0 is a nested SoapObject whose property 3 holds the
                // encoded address. That value is passed through LgMgr_ParamDecrypt before it is
                // stored.
                val baseUrlData = baseUrlDatas.getProperty(0) as SoapObject
                val httpAdressDate = baseUrlData.getProperty(3).toString()
                URLConstant.JCPT_BASE_URL=LgMgr_ParamDecrypt(httpAdressDate)
                mmkv?.encode("JCPT_BASE_URL", LgMgr_ParamDecrypt(httpAdressDate))
                //获取CNT地址
                val _sysID = "640"
                val _secCode = EncryptUtil.reverseMD5(_sysID)
                baseUrlDatas = getAddress(
                    _sysID,
                    "",
                    _secCode,
                    UserInfoBean.baseAdress
                )!!
                val CntUrlData = baseUrlDatas.getProperty(0) as SoapObject
                val _httpAdressDate = CntUrlData.getProperty(3).toString()
                // "api/" is appended after decryption, so a decoded value "X/" is stored as
                // "X/api/" in both URLConstant and MMKV.
                URLConstant.BASE_URL_CNT=LgMgr_ParamDecrypt(_httpAdressDate) + "api/"
                mmkv?.encode("BASE_URL_CNT", LgMgr_ParamDecrypt(_httpAdressDate) + "api/")
                //获取诊断地址
                val ___sysID = "831"
                val ___secCode = EncryptUtil.reverseMD5(___sysID)
                baseUrlDatas = getAddress(
                    ___sysID,
                    "",
                    ___secCode,
                    UserInfoBean.baseAdress
                )!!
                val CntUrlData1 = baseUrlDatas.getProperty(0) as SoapObject
                val _httpAdressDate1 = CntUrlData1.getProperty(3).toString()
                URLConstant.DIGNOSE_URL=LgMgr_ParamDecrypt(_httpAdressDate1)
                mmkv?.encode("DIGNOSE_URL", LgMgr_ParamDecrypt(_httpAdressDate1) )

                ///获取技能——数据分析
                val _sysID_ = "P11"
                val _secCode_ = EncryptUtil.reverseMD5(_sysID_)
                baseUrlDatas = getAddress(
                    _sysID_,
                    "",
                    _secCode_,
                    UserInfoBean.baseAdress
                )!!
                val CntUrlData2 = baseUrlDatas.getProperty(0) as SoapObject
                val _httpAdressDate2 = CntUrlData2.getProperty(3).toString()
                URLConstant.ANALYSIS_URL=LgMgr_ParamDecrypt(_httpAdressDate2)
                mmkv?.encode("ANALYSIS_URL", LgMgr_ParamDecrypt(_httpAdressDate2) )

                //获取一对一地址，取不到时跳过
                val _sysID2 = "P12"
                val _secCode2 = EncryptUtil.reverseMD5(_sysID2)
                baseUrlDatas = getAddress(
                    _sysID2,
                    "",
                    _secCode2,
                    UserInfoBean.baseAdress
                )
                // The safe call means a null result for "P12" leaves ONEONONE_URL unchanged and
                // the lookups continue.
                baseUrlDatas?.apply {
                    val CntUrlData5 = (getProperty(0) as SoapObject)
                    val _httpAdressDate5 = CntUrlData5.getProperty(3).toString()
                    URLConstant.ONEONONE_URL=LgMgr_ParamDecrypt(_httpAdressDate5)
                    mmkv?.encode("ONEONONE_URL", LgMgr_ParamDecrypt(_httpAdressDate5) )
                }


                //获取单词地址
                val _sysID_2 = "P13"
                val _secCode_2 = EncryptUtil.reverseMD5(_sysID_2)
                baseUrlDatas = getAddress(
                    _sysID_2,
                    "",
                    _secCode_2,
                    UserInfoBean.baseAdress
                )!!
                val CntUrlData7 = baseUrlDatas.getProperty(0) as SoapObject
                val _httpAdressDate7 = CntUrlData7.getProperty(3).toString()
                URLConstant.WORDS_URL=LgMgr_ParamDecrypt(_httpAdressDate7)
                mmkv?.encode("WORDS_URL", LgMgr_ParamDecrypt(_httpAdressDate7) )
                // The course class request and everything after it subscribe on the main thread
                // and are bound to this activity's lifecycle.
                runOnUiThread {
                    val baseObservers= mViewModel.getCourseClassList("").doOnSubscribe { }
                    // Only the first course class entry is used. Each of its three fields falls
                    // back to "" when null before it is stored in UserInfoBean and MKUtils.
                    baseObservers.bindLifeCycle(this).subscribe({ baseData ->
                        courseClassDetail=baseData.data as CourseClassDetail?
                        UserInfoBean.courseClassID=courseClassDetail!!.get(0).courseClassID
                            ?: ""
                        MKUtils.encode("CourseClassID", UserInfoBean.courseClassID)
                        UserInfoBean.courseClassName=courseClassDetail!!.get(0).courseClassName
                            ?: ""
                        MKUtils.encode("CourseClassName", UserInfoBean.courseClassName)
                        UserInfoBean.globalGrade=courseClassDetail!!.get(0).globalGrade
                            ?: ""
                        MKUtils.encode("GlobalGrade", UserInfoBean.globalGrade)
                        // These three requests start together. getStudentInfo calls
                        // getSystemConfigInfo again when it finishes, whether it succeeds or
                        // fails. System config is therefore requested twice, and only the first
                        // response to reach gotoNormalEnter opens the main screen.
                        getSystemConfigInfo(callback,listener)
                        getObsInfo(callback,listener)
                        getStudentInfo(callback,listener)

                    }, { e ->
                        Log.e("", "" + e)
                        MyToast.showToast(e.message)
                        // This failure is reported directly, without checking or setting
                        // entryHandled.
                        callback?.handleFail()
                        listener?.fail()
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.handleFail()
                listener?.fail()
            }
        }
        thr.start()
    }

    private fun getSystemConfigInfo(callback: HandleCallback?, listener: InitDataListener?){
        val baseObservers= mViewModel.getSystemConfigInfo().doOnSubscribe { }
        baseObservers.bindLifeCycle(this).subscribe({it->
            val code=it.code
            // Only code 1 counts as success. The response fields are copied into UserInfoBean, and
            // most of them are also persisted through MKUtils.
            if(code==1){
                URLConstant.BASE_URL=(it.data as SystemConfigInfor).apiUrl
                var mmkv: MMKV?=null
                mmkv= MMKV.defaultMMKV()
                // BASE_URL is persisted through MMKV directly, and the other values through
                // MKUtils.
                mmkv?.encode("BASE_URL", (it.data as SystemConfigInfor).apiUrl)
                UserInfoBean.knowledgePointHttpAddr=(it.data as SystemConfigInfor).knowledgePointHttpAddr
                MKUtils.encode("knowledgePointHttpAddr", UserInfoBean.knowledgePointHttpAddr)
                UserInfoBean.resourceHttpAddr=(it.data as SystemConfigInfor).resourceHttpAddr
                MKUtils.encode("ResourceHttpAddr", UserInfoBean.resourceHttpAddr)

                UserInfoBean.accessKeyID=(it.data as SystemConfigInfor).OBSInfo.accessKeyID
                MKUtils.encode("AccessKeyID", UserInfoBean.accessKeyID)
                UserInfoBean.secretAccessKey=(it.data as SystemConfigInfor).OBSInfo.secretAccessKey
                MKUtils.encode("SecretAccessKey", UserInfoBean.secretAccessKey)
                UserInfoBean.bucketName=(it.data as SystemConfigInfor).OBSInfo.bucketName
                MKUtils.encode("BucketName", UserInfoBean.bucketName)

                UserInfoBean.serverNoBucket=(it.data as SystemConfigInfor).OBSInfo.serverNoBucket
                MKUtils.encode("ServerNoBucket", UserInfoBean.serverNoBucket)
                UserInfoBean.serverWithBucket=(it.data as SystemConfigInfor).OBSInfo.serverWithBucket
                MKUtils.encode("ServerWithBucket", UserInfoBean.serverWithBucket)
                UserInfoBean.sysOBSRelativePath=(it.data as SystemConfigInfor).OBSInfo.sysOBSRelativePath
                MKUtils.encode("SysOBSRelativePath", UserInfoBean.sysOBSRelativePath)
                // APPID, Region, ProvinceID and CityID are set in memory only and are not
                // persisted.
                UserInfoBean.APPID=(it.data as SystemConfigInfor).OBSInfo.appID
                UserInfoBean.Region=(it.data as SystemConfigInfor).OBSInfo.region
                // Built by concatenation, so serverWithBucket "a/" and sysOBSRelativePath "b" give
                // "a/b". No separator is added.
                UserInfoBean.coursewareMediaUrl=(it.data as SystemConfigInfor).coursewareOBS.serverWithBucket+(it.data as SystemConfigInfor).coursewareOBS.sysOBSRelativePath

                UserInfoBean.ProvinceID=(it.data as SystemConfigInfor).provinceID
                UserInfoBean.CityID=(it.data as SystemConfigInfor).cityID

                MKUtils.encode("CoursewareMediaUrl", UserInfoBean.coursewareMediaUrl)
                // TID is taken from this response only while outerSchoolID is empty. When
                // getStudentInfo has already stored a non-empty outerSchoolID, its TID is kept.
                if(UserInfoBean.outerSchoolID.isEmpty()){
                    UserInfoBean.TID=(it.data as SystemConfigInfor).tid ?: ""
                    MKUtils.encode("TID", UserInfoBean.TID)
                }
                // Runs after all fields and the TID rule are applied, so the next screen sees the
                // stored values.
                gotoNormalEnter(callback)
            }else if (failEntryOnce(callback, listener)) {
                ZenrerenUtils.showShort(holderActivity, it.message)
            }
        }, {
            failEntryOnce(callback, listener)
            Log.e("请求失败", "======获取系统配置失败=========")
        })
    }

    /**
     * The success path only fills the _CNT fields in memory and never calls gotoNormalEnter. A
     * failure, however, calls failEntryOnce, so an OBS error can end the attempt before system
     * config succeeds.
     */
    private fun getObsInfo(callback: HandleCallback?, listener: InitDataListener?){
        val baseObservers= mViewModel.getObsInfo().doOnSubscribe { }
        baseObservers.bindLifeCycle(this).subscribe({it->
                UserInfoBean.sysOBSRelativePath_CNT=(it.data!!.sysOBSRelativePath)
                UserInfoBean.accessKeyID_CNT=(it.data!!.accessKeyID)
                UserInfoBean.secretAccessKey_CNT=(it.data!!.secretAccessKey)

                UserInfoBean.bucketName_CNT=(it.data!!.bucketName)
                UserInfoBean.serverNoBucket_CNT=(it.data!!.serverNoBucket)
                UserInfoBean.serverWithBucket_CNT=(it.data!!.serverWithBucket)
                // Built the same way as coursewareMediaUrl: serverWithBucket followed directly by
                // sysOBSRelativePath.
                UserInfoBean.coursewareMediaUrl_CNT=(it.data!!.serverWithBucket+it.data!!.sysOBSRelativePath)
                    Log.e("FFKKHHKK", "==原始==00===="+UserInfoBean.serverNoBucket_CNT)
                    Log.e("FFKKHHKK", "==原始==11===="+UserInfoBean.accessKeyID_CNT)
                    Log.e("FFKKHHKK", "==原始==22====")

             Log.e("FFKKHHKK", "==原始==33===="+UserInfoBean.sysOBSRelativePath_CNT)
                Log.e("FFKKHHKK", "==原始==44===="+UserInfoBean.bucketName)
        }, {
            failEntryOnce(callback, listener)
            Log.e("请求失败", "======获取系统配置失败=========")
        })
    }
    private fun getStudentInfo(callback: HandleCallback?, listener: InitDataListener?){
        val baseObservers= mViewModel.getStudentInfo().doOnSubscribe { }
        baseObservers.bindLifeCycle(this).subscribe({baseData->
            if(baseData.data!=null){
                UserInfoBean.outerSchoolID=(baseData.data as StudentEntity).outerSchoolID ?: ""
                MKUtils.encode("OuterSchoolID", UserInfoBean.outerSchoolID)
                UserInfoBean.innerSchoolID=(baseData.data as StudentEntity).innerSchoolID ?: ""
                MKUtils.encode("InnerSchoolID", UserInfoBean.innerSchoolID)
                UserInfoBean.stageNo=(baseData.data as StudentEntity).stageNo ?: ""
                MKUtils.encode("StageNo", UserInfoBean.stageNo)
                // TID from the student record is always written here. getSystemConfigInfo
                // overwrites it only while outerSchoolID is empty.
                UserInfoBean.TID=(baseData.data as StudentEntity).tid ?: ""
                MKUtils.encode("TID", UserInfoBean.TID)
            }
            getSystemConfigInfo(callback,listener)

        }, {
            getSystemConfigInfo(callback,listener)
        })
    }

    private fun goToLoginWidthIdentityJudgment(operate: LoginOperate?) {
        val state = operate?.getCurrentUserState()
        // State 1 from getCurrentUserState leads to the user type check. Type 2 loads base info,
        // and any other type gets the student-account dialog. Every other state goes to the login
        // screen.
        if (state == 1) {
            if (CurrentUser.getUserType() == 2) {
                // No HandleCallback exists on this path. A failure reaches the listener and falls
                // back to the login screen.
                getBaseInfo(
                    null, object : InitDataListener {
                        override fun fail() {
                            goLoginFromWelcome(operate)
                        }
                    }
                )
            } else {
                showCommonDialog()
            }
        } else {
            goLoginFromWelcome(operate)
        }
    }

    /**
     * Reports the failure unless this sign-in has already opened the main screen or failed; true
     * if it was reported.
     */
    private fun failEntryOnce(callback: HandleCallback?, listener: InitDataListener?): Boolean {
        if (entryHandled) return false
        entryHandled = true
        callback?.handleFail()
        listener?.fail()
        return true
    }

    private fun gotoNormalEnter(callback: HandleCallback?) {
        if (entryHandled) return
        entryHandled = true
        // Writing "isFirst" false is what makes login skip GuideActivity on later launches.
        sp = application.getSharedPreferences("firstEnter", Context.MODE_PRIVATE)
        sp!!.edit().apply {
            putBoolean("isFirst", false)
            apply()
        }
        startActivity(Intent(this@WelcomeActivity, OneOnOneActivity::class.java))
        finish()
        // Called after finish, and reports success to the login flow when getBaseInfo was started
        // from goLoginFromWelcome.
        callback?.handleSuccess()
    }

    companion object {
        private const val NAMESPACE = "http://LGCPWS_Basic.org/"
        private const val METHOD_NAME = "WS_G_GetSubSystemServerInfo"
        private const val SOAP_ACTION = "http://LGCPWS_Basic.org/WS_G_GetSubSystemServerInfo"
    }
    /**
     * Sends one WS_G_GetSubSystemServerInfo request and returns the body only when the envelope
     * has a response. Any exception is printed, and the method returns null.
     */
    private fun getAddress(
        sysID: String,
        subjectID: String,
        secCode: String,
        address: String?
    ): SoapObject? {
        try {
            val rpc = SoapObject(NAMESPACE, METHOD_NAME)
            rpc.addProperty("sysID", sysID)
            rpc.addProperty("subjectID", subjectID)
            rpc.addProperty("secCode", secCode)
            val envelope = SoapSerializationEnvelope(SoapEnvelope.VER11)
            envelope.bodyOut = rpc
            // dotNet set to true makes ksoap2 serialize the parameters in the form .NET services
            // expect.
            envelope.dotNet = true
            envelope.setOutputSoapObject(rpc)
            // The service path is appended directly to address, so address must end with a
            // separator.
            val ht = HttpTransportSE(address + "Base/WS/Service_Basic.asmx")
            ht.debug = true
            ht.call(SOAP_ACTION, envelope)
            Log.e("Service_Basic", "========基础平台返回======" + envelope.response)
            return if (envelope.response != null) {
                envelope.bodyIn as SoapObject
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Shown when a signed-in user is not of type 2. Confirm clears the in-memory login and reopens
     * the login screen, and cancel leaves the dialog's result unused.
     */
    private fun showCommonDialog() {
        commonDialog!!.setTvContent("登录失败，请使用学生账号登录")
            .setPresenter(
                object :Presenter{
                    override fun onClick(view: View) {
                        this@WelcomeActivity.logOut()
                    }

                    override fun onCancel(view: View) {
                    }

                }
            ).show()
    }
    private fun logOut() {
        // Only in-memory state is cleared before returning to the login screen.
        operate!!.logOutOnlyClearMemory()
        goLoginFromWelcome(operate)
    }
    fun goLoginFromWelcome(operate: LoginOperate?) {
        // After a sign-in, goToLoginActivity hands back a HandleCallback. A type 2 user continues
        // into getBaseInfo with it, so success and failure are reported back. Any other type is
        // rejected with handleUserTypeFail(2).
        operate!!.goToLoginActivity(this) { callback ->
            if (CurrentUser.getUserType() == 2) {
                getBaseInfo(callback, null)
            } else {
                callback.handleUserTypeFail(2)
            }
        }
    }

    private fun showPrivacyDialog(){
        // The agreement flag lives in the "ZenrerenListenClass" store, while the counter is kept
        // separately in SPUtils.
        SharedPreferencesHelper.init(this,"ZenrerenListenClass")
        val isAgree= SharedPreferencesHelper.getBoolean("isAgreePermissions",false)
        count= SPUtils.get("isFirstEnterApp",0) as Int
        // Both dialog buttons go on to doLogin. Agree stores true and a counter of 1. Decline
        // stores false and 0, so the dialog appears again on the next launch.
        if (count==0&&!isAgree) {
            privacyDialog!!.setPresenter(object : Presenter {
                override fun onClick(view: View) {
                    SharedPreferencesHelper.applyBoolean("isAgreePermissions", true)
                    count++
                    SPUtils.put("isFirstEnterApp", count)
                    privacyDialog!!.dismiss()
                    doLogin()
                }

                override fun onCancel(view: View) {
                    SharedPreferencesHelper.applyBoolean("isAgreePermissions", false)
                    SPUtils.put("isFirstEnterApp", 0)
                    privacyDialog!!.dismiss()
                    doLogin()

                }
            }).show()
        } else {
            // A returning launch increments the stored counter, so a stored 3 becomes 4.
            count++
            SPUtils.put("isFirstEnterApp",count)
            doLogin()
        }
    }

    /**
     * Fills the same _CNT fields as the two-argument overload. Failures are only logged and do not
     * touch entryHandled.
     */
    private fun getObsInfo(){
        val baseObservers= mViewModel.getObsInfo().doOnSubscribe { }
        baseObservers.bindLifeCycle(this).subscribe({it->
            UserInfoBean.sysOBSRelativePath_CNT=(it.data!!.sysOBSRelativePath)
            UserInfoBean.accessKeyID_CNT=(it.data!!.accessKeyID)
            UserInfoBean.secretAccessKey_CNT=(it.data!!.secretAccessKey)

            UserInfoBean.bucketName_CNT=(it.data!!.bucketName)
            UserInfoBean.serverNoBucket_CNT=(it.data!!.serverNoBucket)
            UserInfoBean.serverWithBucket_CNT=(it.data!!.serverWithBucket)
            UserInfoBean.coursewareMediaUrl_CNT=(it.data!!.serverWithBucket+it.data!!.sysOBSRelativePath)
            Log.e("FFKKHHKK", "==原始==00===="+UserInfoBean.serverNoBucket_CNT)
            Log.e("FFKKHHKK", "==原始==11===="+UserInfoBean.accessKeyID_CNT)
            Log.e("FFKKHHKK", "==原始==22====")

            Log.e("FFKKHHKK", "==原始==33===="+UserInfoBean.sysOBSRelativePath_CNT)
            Log.e("FFKKHHKK", "==原始==44===="+UserInfoBean.bucketName)

        }, {
            Log.e("请求失败", "======获取系统配置失败=========")
        })
    }

}
