/*
 * Draws the answer sheet for a paper being answered, both as a fragment page and, through the
 * companion function, in the dialog. fillAnswerSheet rebuilds a grid of numbered cells from the
 * paper's quesList, so it can safely run again on the same view. setMenuVisibility reruns initView
 * when the page comes into view.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeAnswerSheet

import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.R

/** The answer sheet, last page of the paper: one number a question, blue when answered, and submit. */
class PracticeFragmentAnswerSheet(val hostActivity: AppCompatActivity, val paperPracticeInfor: PaperPracticeInfor) : KBaseFragment() {

    private var listener: OnClickFragmentAnswerSheetListener? = null
    private var rootView: View? = null

    interface OnClickFragmentAnswerSheetListener {
        fun onClickSubmit()
        fun onClickQues(position: Int)
    }

    fun setClickFragmentAnswerSheetListener(listener: OnClickFragmentAnswerSheetListener) {
        this.listener = listener
    }

    override fun createLayout(): Int = R.layout.aibk_fragment_answer_sheet

    override fun initView(view: View) {
        rootView = view
        fillAnswerSheet(view, paperPracticeInfor, { listener?.onClickQues(it) }, { listener?.onClickSubmit() })
    }

    /** Shown again each time the page comes into view, so answers given meanwhile are marked. */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // rootView is null until initView has run, so a visibility change that arrives first does
        // nothing.
        if (menuVisible) rootView?.let { initView(it) }
    }

    companion object {
        /** Numbers the questions in page order; a read-only paper (state 5) has no submit. */
        fun fillAnswerSheet(view: View, info: PaperPracticeInfor, onQues: (Int) -> Unit, onSubmit: () -> Unit) {
            val grid = view.findViewById<GridLayout>(R.id.GlAnswerSheet)
            // Cells are cleared first, so repeated calls never duplicate them.
            grid.removeAllViews()
            var page = 0
            info.typeList.forEach { type ->
                type.quesList.forEach { ques ->
                    val position = page++
                    val answered = ques.sortIndexList.all { it.isAnswer }
                    grid.addView(TextView(view.context).apply {
                        text = (position + 1).toString()
                        setPadding(24, 16, 24, 16)
                        setBackgroundResource(if (answered) R.drawable.bg_rect_blue else R.drawable.bg_rect_gray)
                        setTextColor(ContextCompat.getColor(context, if (answered) R.color.cffffff else R.color.c333333))
                        setOnClickListener { onQues(position) }
                    })
                }
            }
            val submit = view.findViewById<Button>(R.id.BtnAnswerSheetSubmit)
            submit.visibility = if (info.state == 5) View.GONE else View.VISIBLE
            submit.setOnClickListener { onSubmit() }
        }
    }
}
