package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor

/** 对话题 (genre 34) 的录音作答. */
class PracticeChildFragmentDhxxAudio(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int, index_C: Int
) : PracticeChildFragmentMedia(activity, paperPracticeInfor, index_A, index_B, index_C, 0, false, null) {

    interface OnAnswerListener : OnMediaAnswerListener
}
