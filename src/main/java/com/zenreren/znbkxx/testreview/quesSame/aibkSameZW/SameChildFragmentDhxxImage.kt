/*
 * Fixes the photo answer to the item's first entry (itemIndex 0). It exposes its own listener
 * type, which setClickListener adapts to the parent's listener.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail

/** The image answer of a dialogue question (genre 34): one for the whole item. */
class SameChildFragmentDhxxImage(activity: AppCompatActivity, sameQuesDetail: SameQuesDetail, index_A: Int, index_B: Int) :
    SameChildFragmentImage(activity, sameQuesDetail, index_A, index_B, 0) {

    interface OnAnswerListener {
        fun changeAnswerState()
    }

    /**
     * Forwards the parent's changeAnswerState call to the caller's listener.
     */
    fun setClickListener(listener: OnAnswerListener) = setClickListener(object : SameChildFragmentImage.OnAnswerListener {
        override fun changeAnswerState() = listener.changeAnswerState()
    })
}
