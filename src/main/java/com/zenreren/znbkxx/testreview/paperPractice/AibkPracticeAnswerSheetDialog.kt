/*
 * Shows the practice answer sheet in a title-less dialog. It reuses
 * PracticeFragmentAnswerSheet.fillAnswerSheet on the dialog's decor view and passes question taps
 * and submit on to the listener.
 */
package com.zenreren.znbkxx.testreview.paperPractice

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeAnswerSheet.PracticeFragmentAnswerSheet

/** The answer sheet over the current page (opened from the top bar). */
class AibkPracticeAnswerSheetDialog(
    val activity: Activity, context: Context, val paperPracticeInfor: PaperPracticeInfor, val typeListPosition: Int
) : Dialog(context) {

    private var listener: OnClickDialogListener? = null

    interface OnClickDialogListener {
        fun onClickSubmit()
        fun onClickQues(position: Int)
    }

    fun setClickDialogListener(listener: OnClickDialogListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.aibk_fragment_answer_sheet)
        // The lambdas read listener when tapped, not when built, so a listener set after show
        // still gets the clicks; with none set, taps do nothing.
        PracticeFragmentAnswerSheet.fillAnswerSheet(window!!.decorView, paperPracticeInfor,
            { listener?.onClickQues(it) }, { listener?.onClickSubmit() })
    }
}
