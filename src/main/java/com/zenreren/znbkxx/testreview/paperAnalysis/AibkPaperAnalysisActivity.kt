/*
 * initData reads the SetID, PaperID and PaperName extras. initView then requests the paper
 * analysis and shows a loading state until it answers, building the pages on code 1. showAnalysis
 * sums the evaluated child scores, flags any child still in state 0, and makes one fragment per
 * question detail for the ViewPager.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.base.KBaseFragmentPagerAdapter
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfor
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW.AnalysisFragmentZw
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The analysis of a handed-in paper: its score, then one page a question with the student's
 * answers, the scores and the standard answers (an essay on its own page type).
 */
class AibkPaperAnalysisActivity : KBaseActivity() {

    private val mViewModel: MarkViewModel by viewModel()
    private var setId = ""
    private var paperId = ""
    private var paperName = ""
    /**
     * Cleared and refilled by showAnalysis, in type order and then question order within each
     * type.
     */
    internal val fragmentList = mutableListOf<Fragment>()

    override fun setLayout(): Int = R.layout.aibk_activity_paper_analysis

    override fun initData() {
        // Missing extras become empty strings, which are still sent in the request.
        setId = intent.getStringExtra("SetID") ?: ""
        paperId = intent.getStringExtra("PaperID") ?: ""
        paperName = intent.getStringExtra("PaperName") ?: ""
    }

    override fun initView() {
        findViewById<TextView>(R.id.TvAnalysisPaperName).text = paperName
        findViewById<Button>(R.id.BtnAnalysisBack).setOnClickListener { finish() }
        startLoad("加载中...")
        mViewModel.getPaperAnalysisInfor(paperId, setId).bindLifeCycle(this).subscribe({ data ->
            stopLoad()
            // Any code other than 1 shows the server's message and leaves the pager without an
            // adapter.
            if (data.code == 1) showAnalysis(data.data) else MyToast.showToast(data.message)
        }, { throwable ->
            stopLoad()
            MyToast.showToast(throwable.message)
        })
    }

    private fun showAnalysis(info: PaperAnalysisInfor) {
        var score = 0.0
        var reviewing = false
        // Clearing first keeps a repeated showAnalysis from stacking duplicate pages.
        fragmentList.clear()
        // A child in state 0 adds nothing to the score but marks an essay as still under review.
        // Other children add evalScore, and text that does not parse counts as 0. For example,
        // children scored "3" and "2.5" plus one in state 0 give 5.5 with the reviewing note.
        info.typeList.forEachIndexed { a, type ->
            type.quesAnswerList.forEach { answer ->
                answer.childAnswerList.forEach { child ->
                    if (child.state == 0) reviewing = true else score += child.evalScore.toDoubleOrNull() ?: 0.0
                }
            }
            // typeNo "f" selects the essay page; every other question gets the plain analysis
            // page.
            type.quesDetailList.forEachIndexed { b, detail ->
                fragmentList.add(if (detail.typeNo == "f") AnalysisFragmentZw(this, info, a, b) else AnalysisFragmentPlain(this, info, a, b))
            }
        }
        findViewById<TextView>(R.id.TvAnalysisScore).text =
            "得分：" + ZenrerenMethod.killlingDouble(score) + if (reviewing) "（作文评阅中）" else ""
        // The adapter is set after every fragment is added, so the pager gets the full list at
        // once.
        findViewById<ViewPager>(R.id.VpAnalysis).adapter = KBaseFragmentPagerAdapter(supportFragmentManager, fragmentList)
    }
}
