/*
 * The read-word page: setReadWordsInfo loads the info into the page's TutoringItem, then redraws
 * if the view exists.
 */
package com.zenreren.znbkxx.tutor.view.fragment

import com.zenreren.znbkxx.tutor.info.ReadWordInfo

/**
 * 阅读词汇 page of the tutoring screen.
 */
class ReadWordFragment : WordPageFragment() {
    companion object {
        fun newInstance() = ReadWordFragment()
    }

    fun setReadWordsInfo(info: ReadWordInfo) {
        item.setReadWordsInfo(info)
        show()
    }
}
