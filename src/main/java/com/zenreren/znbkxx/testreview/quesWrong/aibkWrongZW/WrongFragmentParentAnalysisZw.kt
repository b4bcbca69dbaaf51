/*
 * Lists the answered items of one sub-question, one inflated row per item appended to
 * LlWrongAnalysis. Each row shows the item's sort number, and the student's text or a placeholder
 * when that text is null or empty. It also shows a word count, the reference answer in a styled
 * WebView and the analysis parsed as HTML. The row layout's score and comment parts are hidden.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkWrongZW

import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkxx.testreview.R

/**
 * A wrong writing question that was answered: for each item of the sub-question, the student's
 * text with its word count, the reference answer and the analysis.
 */
class WrongFragmentParentAnalysisZw(
    val hostActivity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail,
    val index: Int
) : KBaseFragment() {

    override fun createLayout() = R.layout.aibk_fragment_wrong_parent_analysis

    override fun initView(view: View) {
        val list = view.findViewById<LinearLayout>(R.id.LlWrongAnalysis)
        wrongQuesDetail.quesFromTK.childList[index].itemList.forEach { item ->
            val row = layoutInflater.inflate(R.layout.aibk_fragment_child_zw_analysis_word, list, false)
            row.findViewById<TextView>(R.id.TvQuesNumber).text = "${item.itemSortIndex}. "
            val answer = item.stuAnswer ?: ""
            row.findViewById<TextView>(R.id.TvWordTxt).text = if (answer.isEmpty()) "未填写" else answer
            // The count is getKeyCount of the trimmed answer with a space key, plus one. An empty
            // answer gets no count text at all.
            row.findViewById<TextView>(R.id.TvStuWordCount).text = if (answer.isEmpty()) "" else
                Html.fromHtml(getString(R.string.aibk_zw_word_count_blue, ZenrerenMethod.getKeyCount(answer.trim(), " ") + 1), Html.FROM_HTML_MODE_LEGACY)
            // The score and comment views belong to the shared row layout and are not filled on
            // this page.
            row.findViewById<View>(R.id.TvItemScoreTitle).visibility = View.GONE
            row.findViewById<View>(R.id.TvItemScore).visibility = View.GONE
            row.findViewById<View>(R.id.LlItemComment).visibility = View.GONE
            WebStyleUtils.showWebViewCssStyle(hostActivity, row.findViewById<WebView>(R.id.WvItemAnswer), item.itemAnswer, false)
            row.findViewById<TextView>(R.id.TvItemAnalysis).text = Html.fromHtml(item.itemAnalysis, Html.FROM_HTML_MODE_LEGACY)
            list.addView(row)
        }
    }
}
