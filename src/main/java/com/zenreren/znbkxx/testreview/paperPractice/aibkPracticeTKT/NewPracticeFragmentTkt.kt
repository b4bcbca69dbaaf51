package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeTKT

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.paperPractice.PracticeFragmentPlain

/** 填空题 (N, S, b, Q; genre 18, 93, 80, 81, 95). */
class NewPracticeFragmentTkt(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int,
    val isTotalAudio: Boolean, val layer: Int
) : PracticeFragmentPlain(activity, paperPracticeInfor, index_A, index_B) {
}
