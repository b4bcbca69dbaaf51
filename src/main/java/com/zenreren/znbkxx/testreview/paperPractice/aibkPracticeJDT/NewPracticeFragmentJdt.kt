package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeJDT

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.paperPractice.PracticeFragmentPlain

/** 简答题 (G, V, g, X, d) and 听力题 (genre 94). */
class NewPracticeFragmentJdt(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int,
    val isTotalAudio: Boolean, val layer: Int
) : PracticeFragmentPlain(activity, paperPracticeInfor, index_A, index_B) {
}
