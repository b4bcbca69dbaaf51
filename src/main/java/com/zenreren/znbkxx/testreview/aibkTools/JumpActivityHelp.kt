package com.zenreren.znbkxx.testreview.aibkTools

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkxx.testreview.quesSame.AibkQuesSameActivity

/**
 * Opens the screens of the test review from one another.
 */
object JumpActivityHelp {

    /** Same-question practice for a wrong question. */
    fun jumpToRecommendActivity(activity: AppCompatActivity, wrongQuesDetail: WrongQuesDetail) {
        val intent = Intent(activity, AibkQuesSameActivity::class.java)
        intent.putExtra("wrongQuesDetail", Gson().toJson(wrongQuesDetail))
        activity.startActivity(intent)
    }
}
