/*
 * Sets up the shared media answer fragment for a photo on item itemIndex, with no audio tracker.
 * Its OnAnswerListener adds nothing to OnMediaAnswerListener.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor

/** 照片作答 of an essay item. */
class PracticeChildFragmentImage(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int, index_C: Int,
    itemIndex: Int = 0
) : PracticeChildFragmentMedia(activity, paperPracticeInfor, index_A, index_B, index_C, itemIndex, true) {

    interface OnAnswerListener : OnMediaAnswerListener
}
