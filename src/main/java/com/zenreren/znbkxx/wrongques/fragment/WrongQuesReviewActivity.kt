/*
 * Shows WrongQuesReviewFragment alone in fl_wrong_review, passes a tab position to it through
 * setPosition, and lets launch start the screen from any Context.
 */
package com.zenreren.znbkxx.wrongques.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkxx.wrongques.R

/**
 * The wrong-question review as a screen of its own: holds WrongQuesReviewFragment and keeps the
 * reason tab its list was left on.
 */
class WrongQuesReviewActivity : AppCompatActivity() {

    private val reviewFragment by lazy {
        // findFragmentById comes first, so after recreation reviewFragment and setPosition refer
        // to the fragment the manager restored, not a new one that was never added.
        supportFragmentManager.findFragmentById(R.id.fl_wrong_review) as? WrongQuesReviewFragment ?: WrongQuesReviewFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aibk_activity_wrongques_review)
        // Added only on a fresh start, and commitNow adds it at once; on recreation the manager
        // restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_wrong_review, reviewFragment).commitNow()
        }
    }

    fun setPosition(position: Int) {
        reviewFragment.position = position
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, WrongQuesReviewActivity::class.java)
            // Only a non-Activity context gets NEW_TASK, which starting an activity from outside
            // an activity requires.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
