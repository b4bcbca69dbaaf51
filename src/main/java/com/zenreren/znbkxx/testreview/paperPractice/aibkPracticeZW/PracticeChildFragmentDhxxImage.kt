/*
 * Sets up the shared media answer fragment for a photo on the sub-question's first item, with no
 * audio tracker. OnAnswerListener adds nothing to OnMediaAnswerListener.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor

/** 对话题 (genre 34) 的照片作答. */
class PracticeChildFragmentDhxxImage(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int, index_C: Int
) : PracticeChildFragmentMedia(activity, paperPracticeInfor, index_A, index_B, index_C, 0, true, null) {

    interface OnAnswerListener : OnMediaAnswerListener
}
