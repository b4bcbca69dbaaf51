package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeDXT

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.paperPractice.PracticeFragmentPlain

/** 短文填空题 (A). */
class PracticeFragmentDxt(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int
) : PracticeFragmentPlain(activity, paperPracticeInfor, index_A, index_B) {

    interface OnClickParentListener {
        fun onClick()
    }

    /** Told when an option is chosen, so the host moves on to the next page. */
    fun setClickParentListener(listener: OnClickParentListener) {
        onChosen = { listener.onClick() }
    }
}
