package com.zenreren.znbkk.base.route

import android.app.Activity
import android.content.Intent
import com.zenreren.znbkk.base.bean.ReasonDistribut
import com.zenreren.znbkxx.testreview.quesWrong.AibkQuesWrongActivity

/**
 * Opens the wrong questions of one reason, on the question at position; startIndex goes with each
 * detail request.
 */
object AibkQuesWrongActivityUtil {
    fun launch(activity: Activity, position: Int, reasonDistribut: ReasonDistribut, startIndex: Int) {
        val intent = Intent(activity, AibkQuesWrongActivity::class.java)
        intent.putExtra("position", position)
        intent.putExtra("reasonDistribut", reasonDistribut)
        intent.putExtra("startIndex", startIndex)
        activity.startActivity(intent)
    }
}
