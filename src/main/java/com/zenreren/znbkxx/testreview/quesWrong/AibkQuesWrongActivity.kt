/*
 * Pages through the questions of one wrong-answer reason, choosing the page type by typeNo. Pages
 * ask this activity for their detail through getWrongQuesDetail and receive it through the single
 * registered OnDetailListener. The result for the shown question is kept in shownDetail, which the
 * favourite and submit buttons act on. Turning the page clears it until the new page's detail
 * arrives. A successful submit rebuilds the adapter so that every page reloads, and the position
 * is kept.
 */
package com.zenreren.znbkxx.testreview.quesWrong

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.bean.ReasonDistribut
import com.zenreren.znbkk.base.bean.ReasonType
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutHelpView.WriteInputViewHelp
import com.zenreren.znbkxx.testreview.quesWrong.aibkWrongPPT.WrongFragmentPpt
import com.zenreren.znbkxx.testreview.quesWrong.aibkWrongZW.WrongFragmentZw
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 错题回顾: pages the wrong questions of one reason (writing questions as WrongFragmentZw, the others
 * as WrongFragmentPpt), loads each one's detail when its page shows, hands in the answer of the
 * shown question, keeps its favourite state and tells the server a careless-mistake question was
 * reviewed.
 */
class AibkQuesWrongActivity : KBaseActivity(), WrongFragmentZw.OnPartCListener, WrongFragmentPpt.OnPartCListener,
    WrongFragmentZw.OnFavInitListener, WrongFragmentPpt.OnFavInitListener {

    /**
     * A page registers this to get the result of its detail request.
     */
    interface OnDetailListener {
        fun getWrongQuesDetailSuccess(wrongQuesDetail: WrongQuesDetail)
        fun getWrongQuesDetailFaile()
    }

    private val vm: MarkViewModel by viewModel()
    /**
     * Only one listener is held, so each setDetailListener call replaces the previous page's
     * listener, and that page then receives every later result.
     */
    private var detailListener: OnDetailListener? = null
    private lateinit var reasonDistribut: ReasonDistribut
    private var position = 0
    /**
     * Taken from the intent and passed unchanged to every page it creates.
     */
    private var startIndex = 0
    /**
     * Null from each page change until the current question's detail arrives; while it is null,
     * favourite and submit do nothing.
     */
    private var shownDetail: WrongQuesDetail? = null
    private val vpWrong by lazy { findViewById<ViewPager>(R.id.VpWrong) }

    override fun setLayout() = R.layout.aibk_activity_ques_wrong

    override fun initData() {
        // The extra is required, and a missing one throws here.
        reasonDistribut = intent.getParcelableExtra("reasonDistribut")!!
        position = intent.getIntExtra("position", 0)
        startIndex = intent.getIntExtra("startIndex", 0)
    }

    override fun initView() {
        // Reason "A" and "B" get their own titles, and any other value is shown as a
        // careless-mistake title.
        findViewById<TextView>(R.id.TvWrongTitle).text = when (reasonDistribut.reason) {
            "A" -> "难题"
            "B" -> "知识点未掌握"
            else -> "粗心大意"
        }
        findViewById<View>(R.id.BtnWrongBack).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.BtnWrongSubmit).setOnClickListener { submit() }
        findViewById<ImageView>(R.id.IvWrongFavourite).setOnClickListener { changeFavourite() }
        vpWrong.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Qualified so that the field is set and not the parameter of the same name.
                this@AibkQuesWrongActivity.position = position
                // Cleared so that favourite and submit cannot act on the previous question's
                // detail.
                shownDetail = null
                showIndex()
            }
        })
        showPages()
    }

    /**
     * A null typeList gives zero pages and an index of "1/0".
     */
    private fun questions(): List<ReasonType> = reasonDistribut.typeList ?: emptyList()

    /** One page per question; a new adapter makes every page load its detail again. */
    private fun showPages() {
        vpWrong.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = questions().size
            override fun getItem(position: Int): Fragment {
                val ques = questions()[position]
                // Questions with typeNo "f" get WrongFragmentZw, and every other type gets
                // WrongFragmentPpt; both report back to this activity.
                return if (ques.typeNo == "f") {
                    WrongFragmentZw(this@AibkQuesWrongActivity, ques.quesID, startIndex, reasonDistribut.reason).apply {
                        setPartCListener(this@AibkQuesWrongActivity)
                        setFavInitListener(this@AibkQuesWrongActivity)
                    }
                } else {
                    WrongFragmentPpt(this@AibkQuesWrongActivity, ques.quesID, startIndex, reasonDistribut.reason).apply {
                        setPartCListener(this@AibkQuesWrongActivity)
                        setFavInitListener(this@AibkQuesWrongActivity)
                    }
                }
            }
        }
        // A new adapter starts at page 0, so the saved position is restored; after a submit the
        // same question stays in view.
        vpWrong.currentItem = position
        showIndex()
    }

    private fun showIndex() {
        // On the third of ten questions it reads "3/10".
        findViewById<TextView>(R.id.TvWrongIndex).text = "${position + 1}/${questions().size}"
    }

    fun setDetailListener(listener: OnDetailListener) {
        detailListener = listener
    }

    fun getWrongQuesDetail(quesId: String, startIndex: Int) {
        vm.getWrongQuesDetail(quesId, startIndex).bindLifeCycle(this).subscribe({
            if (it.code == 1) {
                // The detail is kept only when it belongs to the question now shown: after a swipe
                // from q1 to q2, a late reply for q1 reaches the listener but is not stored.
                if (quesId == questions()[position].quesID) shownDetail = it.data
                detailListener?.getWrongQuesDetailSuccess(it.data)
            } else {
                ToastUtils.showShort(it.message)
                // On a failed or non-1 response, the page is told so it can leave its loading
                // state.
                detailListener?.getWrongQuesDetailFaile()
            }
        }, {
            ToastUtils.showShort(getString(R.string.aibk_wrong_load_fail))
            detailListener?.getWrongQuesDetailFaile()
        })
    }

    override fun onChangeFave(wrongQuesDetail: WrongQuesDetail) {
        // Syncs the star icon with the question's isCollect flag.
        findViewById<ImageView>(R.id.IvWrongFavourite).isSelected = wrongQuesDetail.quesFromTK.isCollect
    }

    /** A careless-mistake question counts as reviewed once it has been looked at. */
    override fun onPartCReviewed() {
        val ques = questions()[position]
        // The reply and any error are ignored.
        vm.updateWrongItem(1, ques.quesID, ques.typeNo, ques.genreID).bindLifeCycle(this).subscribe({}, {})
    }

    private fun changeFavourite() {
        val ques = shownDetail?.quesFromTK ?: return
        // Toggles the state: a collected question sends 0, and any other sends 1.
        val flag = if (ques.isCollect) 0 else 1
        vm.saveOrDeletelFavourite(flag, ques.genreID, ques.quesBrief, ques.quesID, ques.typeNo).bindLifeCycle(this).subscribe({
            if (it.code == 1) {
                // The local flag and the icon change only after the server accepts the change.
                ques.isCollect = flag == 1
                shownDetail?.let { onChangeFave(it) }
            }
        }, { ToastUtils.showShort(getString(R.string.aibk_wrong_load_fail)) })
    }

    /** Hands in the shown question's answers; its page then shows the analysis. */
    private fun submit() {
        val detail = shownDetail ?: return
        // Only a question whose wrongState is 0 can be submitted; any other value shows the
        // "already answered" message.
        if (detail.quesFromTK.wrongState != 0) {
            ToastUtils.showShort(getString(R.string.aibk_wrong_answered))
            return
        }
        // Only the shown question is sent, with field names in UPPER_CAMEL_CASE, to the same
        // endpoint as the similar-question answers.
        val answer = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().toJson(detail.quesFromTK)
        startLoad("正在提交...")
        vm.submitSameQuesAnswer(answer).bindLifeCycle(this).subscribe({
            stopLoad()
            // Rebuilding the pages reloads every detail, so the answered page can show its
            // analysis.
            if (it.code == 1) showPages() else ToastUtils.showShort(it.message)
        }, {
            stopLoad()
            ToastUtils.showShort(getString(R.string.aibk_wrong_load_fail))
        })
    }

    override fun onBackPressed() {
        val panel = findViewById<View>(R.id.LlWrongWriteInputView)
        // While the write panel is open, back only slides it out.
        if (panel.visibility == View.VISIBLE) {
            WriteInputViewHelp.viewBottomOut(this, findViewById(R.id.LlWrongSubQuesView), panel)
        } else {
            super.onBackPressed()
        }
    }
}
