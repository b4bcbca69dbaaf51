/*
 * Parses the wrong question passed as JSON, asks the server for its similar questions and shows
 * one SameFragmentZw page per question. Every page is given the same SameQuesDetail list, which is
 * also what submit serializes, so answers written into its items are the ones sent. After a
 * successful submit the list is loaded again and the pages are rebuilt on the page that was
 * showing. Back first closes the write panel when it is open.
 */
package com.zenreren.znbkxx.testreview.quesSame

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutHelpView.WriteInputViewHelp
import com.zenreren.znbkxx.testreview.quesSame.aibkSameZW.SameFragmentZw
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 同类题练习: the questions recommended for a wrong question, one page each (SameFragmentZw); the
 * answers are handed in together and the pages then show their analysis with the scores.
 */
class AibkQuesSameActivity : KBaseActivity() {

    private val vm: MarkViewModel by viewModel()
    /**
     * Set in initData from the "wrongQuesDetail" JSON extra, and it must be set before
     * loadSameQues reads its quesFromTK.
     */
    private lateinit var wrongQuesDetail: WrongQuesDetail
    /**
     * Starts empty, so showIndex shows nothing and a submit sends an empty list until the first
     * load succeeds.
     */
    private var sameQuesDetail = SameQuesDetail()
    private val vpSame by lazy { findViewById<ViewPager>(R.id.VpSame) }

    override fun setLayout() = R.layout.aibk_activity_ques_same

    override fun initData() {
        wrongQuesDetail = Gson().fromJson(intent.getStringExtra("wrongQuesDetail"), WrongQuesDetail::class.java)
    }

    override fun initView() {
        findViewById<View>(R.id.BtnSameBack).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.BtnSameSubmit).setOnClickListener { submit() }
        vpSame.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndex()
        })
        loadSameQues()
    }

    /**
     * Called from initView and again after every successful submit, so each call replaces the list
     * and rebuilds the pages from what the server returns.
     */
    private fun loadSameQues() {
        val ques = wrongQuesDetail.quesFromTK
        startLoad("加载中...")
        vm.getSameQuesDetail(ques.quesID, ques.importUniqueCode, ques.mainUniqueCode, ques.typeNo, ques.genreID,
            ques.specialFeatureCodes, 3).bindLifeCycle(this).subscribe({
            stopLoad()
            if (it.code == 1) showPages(it.data) else ToastUtils.showShort(it.message)
        }, {
            stopLoad()
            ToastUtils.showShort(getString(R.string.aibk_wrong_load_fail))
        })
    }

    private fun showPages(detail: SameQuesDetail) {
        sameQuesDetail = detail
        // The empty hint shows only when the server returned no questions.
        findViewById<View>(R.id.TvSameEmpty).visibility = if (detail.isEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.BtnSameSubmit).visibility =
            if (detail.any { it.tkModel.sameState == 0 }) View.VISIBLE else View.GONE
        // Setting a new adapter moves the pager back to page 0, so the current page is saved first
        // and restored after: a user on page 3 of 5 stays on page 3 after submitting.
        val current = vpSame.currentItem
        vpSame.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = detail.size
            // Each page receives the whole list and its own position, not a copy of one question.
            override fun getItem(position: Int): Fragment = SameFragmentZw(this@AibkQuesSameActivity, detail, position)
        }
        vpSame.currentItem = current
        showIndex()
    }

    private fun showIndex() {
        // On the second of five questions the counter reads "2/5", and it stays blank when the
        // list is empty.
        findViewById<TextView>(R.id.TvSameIndex).text =
            if (sameQuesDetail.isEmpty()) "" else "${vpSame.currentItem + 1}/${sameQuesDetail.size}"
    }

    private fun submit() {
        // Sends every question in one request; UPPER_CAMEL_CASE turns a field such as quesID into
        // "QuesID" in the JSON.
        val answer = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().toJson(sameQuesDetail)
        startLoad("正在提交...")
        vm.submitSameQuesAnswer(answer).bindLifeCycle(this).subscribe({
            stopLoad()
            // Success reloads the list so the pages show the server's new state; any other code
            // keeps the current pages and shows the message.
            if (it.code == 1) loadSameQues() else ToastUtils.showShort(it.message)
        }, {
            stopLoad()
            ToastUtils.showShort(getString(R.string.aibk_wrong_load_fail))
        })
    }

    override fun onBackPressed() {
        val panel = findViewById<View>(R.id.LlSameWriteInputView)
        // While the write panel is open, back only slides it out and leaves the screen open.
        if (panel.visibility == View.VISIBLE) {
            WriteInputViewHelp.viewBottomOut(this, findViewById(R.id.LlSameSubQuesView), panel)
        } else {
            super.onBackPressed()
        }
    }
}
