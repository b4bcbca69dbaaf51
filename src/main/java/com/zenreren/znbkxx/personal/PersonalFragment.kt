/*
 * Shows the student's personal center: the name, class, avatar, grade badge, predicted exam score
 * and diagnosis index come from one network request, above a grid of five menu entries. initView
 * binds the layout, labels the score, builds the menu and starts the request. setLazyLoad repeats
 * the request, and each call first disposes the previous one through the shared cancelGrade
 * lambda. Tapping the avatar requests a storage permission before opening user info, the exit
 * button asks for confirmation before logging out, and the fourth menu entry toggles eye-health
 * mode. mBinding is nulled in onDestroyView, so late callbacks update nothing through the safe
 * calls.
 */
package com.zenreren.znbkxx.personal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenreren.base.userinfo.userinfosetting.base.Personalset
import com.zenreren.cpbase.authentication.activities.LoginActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.znbkk.base.base.BaseFragment
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.BkApiMethods
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.route.MyCollectActivityService
import com.zenreren.znbkk.base.route.MyNoteActivityService
import com.zenreren.znbkk.base.utils.EyeHealthUtil
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.widget.dialog.LogOutDialog
import com.zenreren.znbkxx.OneOnOneActivity
import com.zenreren.znbkxx.R
import com.zenreren.znbkxx.adapter.PersonalCenterAdapter
import com.zenreren.znbkxx.adapter.bindImageFromUrl
import com.zenreren.znbkxx.databinding.FragmentPersonalCenterBinding
import com.zenreren.znbkxx.uis.HelpActivity
import java.math.BigDecimal
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

class PersonalFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {


    /**
     * Created lazily on first use, either by the settings entry or after the permission result.
     */
    private val personalSet by lazy {
        Personalset()
    }
    /**
     * Lazy because requireContext only succeeds once the fragment is attached.
     */
    private val mLoginOperate by lazy {
        LoginOperate(requireContext())
    }
    /**
     * Assigned in initList, so it must not be read before initView runs.
     */
    private lateinit var adapter: PersonalCenterAdapter
    /**
     * Nullable so that work ending after onDestroyView writes through safe calls to nothing.
     */
    private var mBinding: FragmentPersonalCenterBinding? = null
    /**
     * Holds the last avatar URL loaded; it starts empty, so the first non-empty URL from a
     * response is always loaded.
     */
    private var photoPath = ""
    /**
     * Disposes the request in flight; it is invoked before each new request and on view
     * destruction.
     */
    private var cancelGrade: (() -> Unit)? = null

    override fun createLayout(): Int = R.layout.fragment_personal_center

    override fun initView(view: View) {
        // Binds the view already inflated from createLayout, so the layout root must be a
        // data-binding layout.
        mBinding = DataBindingUtil.bind(requireView())

        val grade = CurrentUser.getGlobalGrade()
        // Grades K6 through K9 get the middle-school score label, and any other value gets the
        // college-entrance one.
        val yuce = when (grade) {
            "K6", "K7", "K8", "K9" -> "中考预估成绩"
            else -> "高考预估成绩"
        }
        mBinding?.textView60?.text = yuce


        initGrade()

        initList()

        mBinding?.ivHead?.setOnClickListener(this)
        mBinding?.btnExit?.setOnClickListener(this)
    }

    private fun initList() {
        val list: List<String>
        // Order matters, because onItemClick maps positions 0 to 4 onto these entries. Only the
        // fourth label depends on the eye-health flag, and it matches the text that onItemClick
        // writes when toggling.
        if (EyeHealthUtil.getIsHealthEye(requireContext())) {
            list = listOf(
                "我的笔记",
                "我的收藏",
                "关于",
                "夜间模式",
                "设置"
            )
        } else {
            list = listOf(
                "我的笔记",
                "我的收藏",
                "关于",
                "日间模式",
                "设置"
            )
        }
        adapter = PersonalCenterAdapter(list)
        adapter.onItemClickListener = this
        // With four columns, the five entries fill one row of four and a second row of one.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding?.rv?.layoutManager = layoutManager
        mBinding?.rv?.adapter = adapter
    }

    @SuppressLint("CheckResult")
    fun initGrade() {

        // Disposing first stops an older response from overwriting views after a newer request has
        // started.
        cancelGrade?.invoke()
        val request = BkApiMethods(context).getCognitiveGradeForCenter(
            URLConstant.DIGNOSE_URL, BkApiMethods.Paramas().apply {
                put("ZsdArea", UserInfoBean.ZsdArea)
            })
            .subscribe({
                // A code of 1 marks success; any other code shows the server's message as a toast.
                if (it.code == 1) {
                    val data = it.data
                    mBinding?.tvStuName?.text = data.stuName
                    mBinding?.tvStuClass?.text = data.courseClassName
                    // Comparing against the stored URL skips reloading the same avatar on every
                    // refresh.
                    if (photoPath != data.photoPath) {
                        photoPath = data.photoPath
                        bindImageFromUrl(mBinding?.ivHead!!, data.photoPath)
                    }
                    // Names A to D pick matching star and badge icons; any other name, including
                    // null, falls to the E icons.
                    when (data.cognitiveGrade?.cognitiveGradeName) {
                        "A" -> {
                            mBinding?.ivRank?.setImageResource(R.mipmap.aibk_icon_rank_star_a)
                            mBinding?.tvLevel?.setImageResource(R.mipmap.aibk_icon_a_white)
                        }
                        "B" -> {
                            mBinding?.ivRank?.setImageResource(R.mipmap.aibk_icon_rank_star_b)
                            mBinding?.tvLevel?.setImageResource(R.mipmap.aibk_icon_b_white)
                        }
                        "C" -> {
                            mBinding?.ivRank?.setImageResource(R.mipmap.aibk_icon_rank_star_c)
                            mBinding?.tvLevel?.setImageResource(R.mipmap.aibk_icon_c_white)
                        }
                        "D" -> {
                            mBinding?.ivRank?.setImageResource(R.mipmap.aibk_icon_rank_star_d)
                            mBinding?.tvLevel?.setImageResource(R.mipmap.aibk_icon_d_white)
                        }
                        else -> {
                            mBinding?.ivRank?.setImageResource(R.mipmap.aibk_icon_rank_star_e)
                            mBinding?.tvLevel?.setImageResource(R.mipmap.aibk_icon_e_white)
                        }
                    }
                    // The current score and the total are each rounded half up to whole numbers.
                    // For example, 512.5 and 750 become "513/750分", and the spans enlarge the text
                    // to 20dp and bold it from index 0 up to the slash, so only "513" is styled.
                    if (data.getEstimateScoreModel().getIsShowEstimateScore()) {
                        mBinding?.tvPredictScore?.let { textView ->
                            SpannableString(
                                BigDecimal(data.getEstimateScoreModel().getCurrEstimateScore())
                                    .setScale(0, BigDecimal.ROUND_HALF_UP)
                                    .toString() + "/" + BigDecimal(data.getTotalEstimateScore()).setScale(
                                    0,
                                    BigDecimal.ROUND_HALF_UP
                                ).toString() + "分"
                            ).apply {
                                setSpan(AbsoluteSizeSpan(20, true), 0, this.lastIndexOf("/"), 34)
                                setSpan(StyleSpan(Typeface.BOLD), 0, this.lastIndexOf("/"), 34)
                            }.apply {
                                textView.text = this
                            }
                        }

                    } else {
                        // When the estimate is hidden, the text reads like "--/750分", and only the
                        // "--" is enlarged and bolded.
                        mBinding?.tvPredictScore?.let { textView ->
                            SpannableString(
                                "--" + "/" + BigDecimal(data.getTotalEstimateScore()).setScale(
                                    0,
                                    BigDecimal.ROUND_HALF_UP
                                ).toString() + "分"
                            ).apply {
                                setSpan(AbsoluteSizeSpan(20, true), 0, this.lastIndexOf("/"), 34)
                                setSpan(StyleSpan(Typeface.BOLD), 0, this.lastIndexOf("/"), 34)
                            }.apply {
                                textView.text = this
                            }
                        }
                    }
                    // Same format as the score: the current index and the total index are rounded
                    // half up, and the part before the slash is emphasized.
                    mBinding?.tvDiagnosisPoint?.let {
                        SpannableString(
                            BigDecimal(data.getCurrentIndex()).setScale(
                                0,
                                BigDecimal.ROUND_HALF_UP
                            ).toString() + "/" + BigDecimal(data.getTotalCognitiveIndex()).setScale(
                                0,
                                BigDecimal.ROUND_HALF_UP
                            ).toString() + "分"
                        ).apply {
                            setSpan(AbsoluteSizeSpan(20, true), 0, this.lastIndexOf("/"), 34)
                            setSpan(StyleSpan(Typeface.BOLD), 0, this.lastIndexOf("/"), 34)
                        }.apply {
                            it.text = this
                        }
                    }
                } else {
                    ZenrerenUtils.showShort(requireContext(), it.msg)
                }
            }, {
                // Timeout and connection failures show the network-timeout message; every other
                // error shows the server-error message.
                ZenrerenUtils.showShort(
                    context,
                    (if (it is TimeoutException || it is SocketTimeoutException || it is ConnectException) {
                        getString(R.string.aibk_network_timeout)
                    } else {
                        getString(
                            R.string.aibk_server_sick
                        )
                    }).toString()
                )

            })
        // Set after subscribe returns, so the lambda disposes exactly this request.
        cancelGrade = { request.dispose() }
    }


    /**
     * On confirm, the fragment logs out, opens LoginActivity and finishes the host activity, so
     * Back does not return to this logged-out screen.
     */
    private fun showLogOutDialog() {
        LogOutDialog.Builder(activity)
            .setMessage("您确定要退出登录吗?")
            .setCancleButton("取消") { di, which -> di.dismiss() }
            .setEnsureButton("确定") { di, which ->
                di.dismiss()
                mLoginOperate.logOut()
                startActivity(Intent(activity, LoginActivity::class.java))
                requireActivity().finish()
            }
            .create().show()
    }

    /**
     * Positions follow the list order built in initList.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent()
        when (position) {
            0 -> {
                ARouter.getInstance().navigation(MyNoteActivityService::class.java)
                    .launch(requireContext())
            }
            1 -> {
                ARouter.getInstance().navigation(MyCollectActivityService::class.java)
                    .launch(requireContext())
            }
            2 -> {
                intent.setClass(requireContext(), HelpActivity::class.java)
                startActivity(intent)
            }
            3 -> {
//夜间和日间模式的切换
                val eyeHealthUtil = (activity as OneOnOneActivity).eyeHealthUtil
                // Flips the stored flag, then updates the tapped cell's icon and text in place
                // rather than rebuilding the list. Finally it applies the mode to the activity
                // through realHandleEye. The cell views are found by ids from the note module's R.
                if (!EyeHealthUtil.getIsHealthEye(requireContext())) {
                    EyeHealthUtil.setHealEye(true)
                    view?.findViewById<ImageView>(com.zenreren.znbk.note.R.id.iv)
                        ?.setImageResource(R.mipmap.icon_nightmode)
                    view?.findViewById<TextView>(com.zenreren.znbk.note.R.id.tv)?.text = "夜间模式"
                    eyeHealthUtil.realHandleEye(requireActivity())
                } else {
                    EyeHealthUtil.setHealEye(false)
                    view?.findViewById<ImageView>(com.zenreren.znbk.note.R.id.iv)
                        ?.setImageResource(R.mipmap.icon_daymode)
                    view?.findViewById<TextView>(com.zenreren.znbk.note.R.id.tv)?.text = "日间模式"
                    eyeHealthUtil.realHandleEye(requireActivity())
                }
            }
            4 -> {
                // Opens the settings screen with the base address and the current token.
                personalSet.goToSafeActivity(
                    activity,
                    UserInfoBean.baseAdress,
                    CurrentUser.getToken(),
                    0
                )
            }
        }
    }

    /**
     * Uses request code 1; the result arrives in onRequestPermissionsResult.
     */
    private fun checkPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            1
        )
    }

    private var isGoChangeHeadImage: Boolean = false
    /**
     * Opens the user info screen without checking the request code or whether the permission was
     * granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        personalSet.goToUserInfoActivity(
            activity,
            UserInfoBean.baseAdress,
            CurrentUser.getToken(), CurrentUser.getUserID()
        )
        isGoChangeHeadImage = true
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // The same listener serves both the avatar and the exit button, told apart by view id.
        when (v?.id) {
            R.id.iv_head -> {
                checkPermission()
            }
            R.id.btn_exit -> {
                showLogOutDialog()
            }
        }
    }

    /**
     * The pending request is disposed before the binding is unbound and cleared, so no callback
     * runs against a released binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelGrade?.invoke()
        cancelGrade = null
        mBinding?.unbind()
        mBinding = null
    }

    /**
     * Each lazy-load trigger refreshes the header data with a new request.
     */
    override fun setLazyLoad() {
        initGrade()
    }
}
