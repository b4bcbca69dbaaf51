package com.zenreren.znbkxx.tutor.info

/**
 * 词汇认知: the counts over all words with their weekly changes, and the listen and read parts.
 */
data class WordCongnitionInfo(
    val totalCount: Int,
    val masteredWordCount: Int,
    val wordChangeList: List<WordChange>?,
    val listenWordInfo: ListenWordInfo,
    val readWordInfo: ReadWordInfo
)
