package com.zenreren.znbkxx.testreview.aibkTools

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.route.AibkPaperAnalysisActivityUtil
import com.zenreren.znbkxx.testreview.quesSame.AibkQuesSameActivity

/**
 * Opens the screens of the test review from one another, and hands the loaded paper from the ready screen to
 * the answering screen.
 */
object JumpActivityHelp {
    private var paperPracticeInfor: PaperPracticeInfor? = null

    fun setPaperPracticeInfor(infor: PaperPracticeInfor?) {
        paperPracticeInfor = infor
    }

    fun getPaperPracticeInfor(): PaperPracticeInfor? = paperPracticeInfor

    /** The report of a handed-in paper is its analysis. */
    fun jumpStudentPracticeReport(activity: Activity, paperId: String, setName: String, paperName: String) {
        AibkPaperAnalysisActivityUtil.launch(activity, "", paperId, paperName, setName, "1", null)
    }


    /** Same-question practice for a wrong question. */
    fun jumpToRecommendActivity(activity: AppCompatActivity, wrongQuesDetail: WrongQuesDetail) {
        val intent = Intent(activity, AibkQuesSameActivity::class.java)
        intent.putExtra("wrongQuesDetail", Gson().toJson(wrongQuesDetail))
        activity.startActivity(intent)
    }
}
