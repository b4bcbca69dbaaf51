package com.zenreren.znbkxx.testreview.aboutHelpView

import android.app.Activity
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.TextView
import com.zenreren.znbkxx.testreview.R

/**
 * The host screen's write panel: a cover (subView) with the panel (inputView) that slides up from
 * the bottom, showing the question, the item number and the answer being typed.
 */
object WriteInputViewHelp {

    fun viewBottomIn(activity: Activity, subView: View, inputView: View) {
        subView.visibility = View.VISIBLE
        inputView.visibility = View.VISIBLE
        inputView.startAnimation(slide(1f, 0f))
    }

    fun viewBottomOut(activity: Activity, subView: View, inputView: View) {
        inputView.startAnimation(slide(0f, 1f).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    inputView.visibility = View.GONE
                    subView.visibility = View.GONE
                }
            })
        })
    }

    /** The question text (HTML); hidden when there is none. */
    fun showAskView(activity: Activity, ask: String) {
        val tv = activity.findViewById<TextView>(R.id.TvWriteInputAsk)
        tv.text = Html.fromHtml(ask, Html.FROM_HTML_MODE_LEGACY)
        tv.visibility = if (ask.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The item number in front of the answer box. */
    fun showChildAskView(activity: Activity, childAsk: String) {
        activity.findViewById<TextView>(R.id.TvWriteInputChildAsk).text = childAsk
    }

    /** The answer given so far, put in the answer box. */
    fun showStuAnswerView(activity: Activity, stuAnswer: String) {
        val edt = activity.findViewById<EditText>(R.id.EdtWriteInputAnswer)
        edt.setText(stuAnswer)
        edt.setSelection(stuAnswer.length)
    }

    private fun slide(fromY: Float, toY: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    ).apply { duration = 250 }
}
