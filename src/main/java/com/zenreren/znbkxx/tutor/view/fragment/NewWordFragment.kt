/*
 * The listen-word page: setListenWordsInfo loads the info into the page's TutoringItem, then
 * redraws if the view exists.
 */
package com.zenreren.znbkxx.tutor.view.fragment

import com.zenreren.znbkxx.tutor.info.ListenWordInfo

/**
 * 听说词汇 page of the tutoring screen.
 */
class NewWordFragment : WordPageFragment() {
    companion object {
        fun newInstance() = NewWordFragment()
    }

    fun setListenWordsInfo(info: ListenWordInfo) {
        item.setListenWordInfo(info)
        show()
    }
}
