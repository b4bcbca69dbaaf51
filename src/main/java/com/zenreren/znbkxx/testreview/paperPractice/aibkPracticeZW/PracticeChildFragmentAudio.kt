/*
 * Sets up the shared media answer fragment for recording, with photo off, on item itemIndex and
 * with the given audio tracker. Its OnAnswerListener adds nothing to OnMediaAnswerListener.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.aboutAudioPlayer.KAudioTracker
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor

/** 录音作答 of an essay item. */
class PracticeChildFragmentAudio(
    activity: AppCompatActivity, paperPracticeInfor: PaperPracticeInfor, index_A: Int, index_B: Int, index_C: Int,
    audioTracker: KAudioTracker, itemIndex: Int = 0
) : PracticeChildFragmentMedia(activity, paperPracticeInfor, index_A, index_B, index_C, itemIndex, false, audioTracker) {

    interface OnAnswerListener : OnMediaAnswerListener
}
