package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeYDPP

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.paperPractice.PracticeFragmentPlain

/** 阅读匹配 (P). */
class PracticeFragmentYdpp(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int
) : PracticeFragmentPlain(activity, paperPracticeInfor, index_A, index_B) {
}
