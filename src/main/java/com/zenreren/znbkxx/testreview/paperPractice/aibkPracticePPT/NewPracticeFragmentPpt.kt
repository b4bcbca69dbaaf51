package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticePPT

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.paperPractice.PracticeFragmentPlain

/** PPT 题 (genre 65), 技术绘图题、实验探究题 (m, x). */
class NewPracticeFragmentPpt(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int,
    val isTotalAudio: Boolean, val layer: Int
) : PracticeFragmentPlain(activity, paperPracticeInfor, index_A, index_B) {

    interface OnClickParentListener {
        fun onClick()
    }

    /** Told when an option is chosen, so the host moves on to the next page. */
    fun setClickParentListener(listener: OnClickParentListener) {
        onChosen = { listener.onClick() }
    }
}
