package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZHT

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.paperPractice.PracticeFragmentPlain

/** 组合题 (H genre 85, k). */
class PracticeFragmentZht(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int
) : PracticeFragmentPlain(activity, paperPracticeInfor, index_A, index_B) {
}
