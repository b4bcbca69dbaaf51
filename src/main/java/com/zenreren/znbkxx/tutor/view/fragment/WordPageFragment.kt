package com.zenreren.znbkxx.tutor.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenreren.znbkxx.tutor.R
import com.zenreren.znbkxx.tutor.info.BriefWordInfo
import com.zenreren.znbkxx.tutor.viewmodel.TutoringItem

/**
 * A page of the tutoring screen: one word type's counts and the words advised to train, from its TutoringItem.
 * What is set before the page has its view is shown when the view is made.
 */
abstract class WordPageFragment : Fragment() {
    protected val item = TutoringItem()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tutoring_words, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show()
    }

    fun setBriefWordInfo(briefWordInfo: BriefWordInfo?) {
        if (briefWordInfo == null) return
        item.setBriefWordInfo(briefWordInfo)
        show()
    }

    protected fun show() {
        val view = view ?: return
        view.findViewById<TextView>(R.id.tv_words_title).text = item.title.get()
        view.findViewById<TextView>(R.id.tv_words_mastered).text = "已掌握 ${item.getWords.get()} / ${item.itemUnit.get()}"
        view.findViewById<TextView>(R.id.tv_words_change).text = "本周变化 ${item.wordChangeCount.get() ?: ""}"
        view.findViewById<TextView>(R.id.tv_words_recommend).text = "推荐指数 ${item.recommendationIndex.get()}"
        view.findViewById<TextView>(R.id.tv_words_advice).text =
            "建议学习 ${item.adviceNum.get()} 个，剩余 ${item.remainWord.get() ?: ""} 个"
        view.findViewById<TextView>(R.id.tv_words_list).text = item.words.get()
    }
}
