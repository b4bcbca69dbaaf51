package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeGCT

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.paperPractice.PracticeFragmentPlain

/** 改错题 (U). */
class PracticeCorrectMistakesFragment(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int,
    val paperId: String
) : PracticeFragmentPlain(activity, paperPracticeInfor, index_A, index_B) {
}
