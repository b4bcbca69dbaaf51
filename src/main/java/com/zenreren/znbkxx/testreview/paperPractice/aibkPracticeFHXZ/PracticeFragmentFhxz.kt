package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeFHXZ

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.paperPractice.PracticeFragmentPlain

/** 发音分类题 (H, genre 78). */
class PracticeFragmentFhxz(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int
) : PracticeFragmentPlain(activity, paperPracticeInfor, index_A, index_B) {
}
