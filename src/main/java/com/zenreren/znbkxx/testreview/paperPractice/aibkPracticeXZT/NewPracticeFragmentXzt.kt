package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeXZT

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.paperPractice.PracticeFragmentPlain

/** 单选、多选、不定项选择题 (D, E, F). */
class NewPracticeFragmentXzt(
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

    /** The options have no audio of their own here. */
    fun pauseChildAudio() {}
}
