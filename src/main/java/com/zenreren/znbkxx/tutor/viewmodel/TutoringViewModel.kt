package com.zenreren.znbkxx.tutor.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.zenreren.znbkk.base.net.async
import com.zenreren.znbkxx.tutor.info.ListenWordInfo
import com.zenreren.znbkxx.tutor.info.ReadWordInfo
import com.zenreren.znbkxx.tutor.info.WordCongnitionInfo
import com.zenreren.znbkxx.tutor.repo.TutoringRepo

/**
 * 词汇辅导: the word cognition of the student, shared by the tutoring screen and its pages.
 */
class TutoringViewModel(private val repo: TutoringRepo) : ViewModel() {
    /** The mastered share of all words in percent, as the progress ring shows it. */
    val masteredWordCount = ObservableField<Float>(0f)
    val listenWordInfo = ObservableField<ListenWordInfo>()
    val readWordInfo = ObservableField<ReadWordInfo>()
    val totalWordInfo = ObservableField<WordCongnitionInfo>()

    fun getWordCongnitionInfo(weekCount: String) = repo.getWordCongnitionInfo(weekCount).async().doOnSuccess {
        val info: WordCongnitionInfo? = it.data
        if (info == null) return@doOnSuccess
        masteredWordCount.set(if (info.totalCount == 0) 0f else info.masteredWordCount * 100f / info.totalCount)
        listenWordInfo.set(info.listenWordInfo)
        readWordInfo.set(info.readWordInfo)
        totalWordInfo.set(info)
    }

    fun getBriefWordList(wordType: String) = repo.getBriefWordList(wordType).async()
}
