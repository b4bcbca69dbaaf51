package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor

/** 对话题 (genre 34) 的录音作答. */
class PracticeChildFragmentDhxxAudio(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int, index_C: Int
) : PracticeChildFragmentMedia(activity, paperPracticeInfor, index_A, index_B, index_C, 0, false, null) {

    interface OnAnswerListener : OnMediaAnswerListener

    /** Each recording answers the next of the two asks; the parent joins the asks' paths into the item's. */
    override fun keepAudio(path: String) {
        (item.itemAskList.take(2).firstOrNull { it.stuAudioPath.isEmpty() } ?: item.itemAskList[1]).stuAudioPath = path
    }
}
