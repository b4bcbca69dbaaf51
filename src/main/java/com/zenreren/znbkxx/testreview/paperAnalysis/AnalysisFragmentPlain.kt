/*
 * Shows the analysis of one question of an analysed paper, which is not an essay. It renders the
 * question body from HTML, then adds one list per sub-question. The question is found by type
 * index_A and question index_B. Each list gets an AnalysisAdapterChildJdt built from the same
 * paper and indices plus its own sub-question index, so the adapter looks up its own rows.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfor
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZHT.AnalysisAdapterChildJdt

/** The analysis of a question other than an essay: the question, then each sub-question's items. */
class AnalysisFragmentPlain(
    val hostActivity: AppCompatActivity,
    val paperAnalysisInfor: PaperAnalysisInfor,
    val index_A: Int,
    val index_B: Int
) : KBaseFragment() {

    override fun createLayout(): Int = R.layout.aibk_fragment_analysis_plain

    override fun initView(view: View) {
        val detail = paperAnalysisInfor.typeList[index_A].quesDetailList[index_B]
        view.findViewById<TextView>(R.id.TvAnalysisQuesBody).text = Html.fromHtml(detail.quesBody)
        val children = view.findViewById<LinearLayout>(R.id.LlAnalysisChildren)
        // One RecyclerView is added per sub-question, in childList order; an empty childList adds
        // none and leaves only the question body.
        detail.childList.indices.forEach { c ->
            children.addView(RecyclerView(view.context).apply {
                layoutManager = LinearLayoutManager(view.context)
                adapter = AnalysisAdapterChildJdt(hostActivity, paperAnalysisInfor, index_A, index_B, c)
            })
        }
    }
}
