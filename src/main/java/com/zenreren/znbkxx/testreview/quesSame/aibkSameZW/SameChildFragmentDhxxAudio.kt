/*
 * Fixes the audio answer to the item's first entry (itemIndex 0) with a tracker of its own. It
 * also exposes its own listener type, which setClickListener adapts to the parent's listener.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.aboutAudioPlayer.KAudioTracker
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail

/** The audio answer of a dialogue question (genre 34): one for the whole item. */
class SameChildFragmentDhxxAudio(activity: AppCompatActivity, sameQuesDetail: SameQuesDetail, index_A: Int, index_B: Int) :
    SameChildFragmentAudio(activity, sameQuesDetail, index_A, index_B, KAudioTracker(), 0) {

    interface OnAnswerListener {
        fun changeAnswerState()
    }

    /**
     * Wraps the caller's listener so that the parent's changeAnswerState call is forwarded to it.
     */
    fun setClickListener(listener: OnAnswerListener) = setClickListener(object : SameChildFragmentAudio.OnAnswerListener {
        override fun changeAnswerState() = listener.changeAnswerState()
    })
}
