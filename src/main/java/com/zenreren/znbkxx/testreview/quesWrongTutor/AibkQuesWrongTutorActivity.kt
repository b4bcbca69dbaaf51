/*
 * Shows one wrong question for tutoring. launch serializes a WrongQuesDetail to JSON in the intent
 * and initData parses it back, so initData must run before initView reads detail. The question
 * body and every child's ask go into one WebView. Each item of each child becomes a numbered
 * answer-and-analysis line in one HTML text. The solution text joins the student's hard solution
 * with the coach list and keeps only those with a positive state.
 */
package com.zenreren.znbkxx.testreview.quesWrongTutor

import android.content.Intent
import android.text.Html
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkxx.testreview.R

/**
 * 错题辅导: the wrong question with, for each blank or item, the right answer and its analysis, and
 * the explanations the student's own tutoring and the coaches have given (those whose state is done).
 */
class AibkQuesWrongTutorActivity : KBaseActivity() {

    private lateinit var detail: WrongQuesDetail

    override fun setLayout() = R.layout.aibk_activity_ques_wrong_tutor

    override fun initData() {
        detail = Gson().fromJson(intent.getStringExtra("wrongQuesDetail"), WrongQuesDetail::class.java)
    }

    override fun initView() {
        findViewById<TextView>(R.id.BtnTutorBack).setOnClickListener { finish() }
        val ques = detail.quesFromTK
        WebStyleUtils.showWebViewCssStyle(this, findViewById<WebView>(R.id.WvTutorAsk),
            ques.quesBody + ques.childList.joinToString("") { it.childAsk }, false)
        val answers = ques.childList.flatMap { it.itemList }.joinToString("<br>") {
            "${it.itemSortIndex}. 答案: ${it.itemAnswer}<br>${it.itemAnalysis}"
        }
        findViewById<TextView>(R.id.TvTutorAnswer).text = Html.fromHtml(answers, Html.FROM_HTML_MODE_LEGACY)
        // The student's own hardSolution comes first, then the coach list in its order; e.g.
        // states 1, 0, 2 keep the first and the third.
        val solutions = (listOf(detail.hardSolution) + detail.coachSchoolHardSolutionList).filter { it.state > 0 }
        // When none is kept, a fixed text replaces the empty view.
        findViewById<TextView>(R.id.TvTutorSolution).text = if (solutions.isEmpty()) "暂无辅导讲解"
        else Html.fromHtml(solutions.joinToString("<br>") { it.content }, Html.FROM_HTML_MODE_LEGACY)
    }

    companion object {
        fun launch(activity: AppCompatActivity, wrongQuesDetail: WrongQuesDetail) {
            val intent = Intent(activity, AibkQuesWrongTutorActivity::class.java)
            intent.putExtra("wrongQuesDetail", Gson().toJson(wrongQuesDetail))
            activity.startActivity(intent)
        }
    }
}
