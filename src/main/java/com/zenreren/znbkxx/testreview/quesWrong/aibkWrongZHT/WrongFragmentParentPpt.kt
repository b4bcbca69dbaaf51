/*
 * Shows the options of one child of a wrong question as tappable rows. Each tap passes the
 * option's index letter to the registered listener. Taps are ignored once the question's
 * wrongState is no longer 0.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkWrongZHT

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkxx.testreview.R

/**
 * The options of one sub-question of a blank-filling wrong question: tapping one fills the chosen
 * blank with its letter (the host page then moves on); read-only once the question is answered.
 */
class WrongFragmentParentPpt(
    val hostActivity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail,
    val childIndex: Int
) : KBaseFragment() {

    interface OnClickChildListener {
        fun onClick(stuAnswer: String)
    }

    /**
     * Set by the host before taps matter; with no listener a tap does nothing.
     */
    private var clickChildListener: OnClickChildListener? = null

    fun setClickChildListener(listener: OnClickChildListener) {
        clickChildListener = listener
    }

    override fun createLayout() = R.layout.aibk_fragment_wrong_parent_ppt

    override fun initView(view: View) {
        val options = view.findViewById<LinearLayout>(R.id.LlWrongOptions)
        val child = wrongQuesDetail.quesFromTK.childList[childIndex]
        // Options come from the child's first item only; a child with no items or with a null
        // option list gets no rows.
        child.itemList.firstOrNull()?.itemOptionList?.forEach { option ->
            val row = layoutInflater.inflate(R.layout.aibk_item_wrong_option, options, false) as TextView
            // Each row reads as the index, a dot and the content, for example "A. ..." with the
            // content rendered as HTML.
            row.text = Html.fromHtml("${option.optionIndex}. ${option.optionContent}", Html.FROM_HTML_MODE_LEGACY)
            row.setOnClickListener {
                // The check is made on every tap, so a question marked answered after the view was
                // built also stops passing answers on.
                if (wrongQuesDetail.quesFromTK.wrongState == 0) clickChildListener?.onClick(option.optionIndex)
            }
            options.addView(row)
        }
    }
}
