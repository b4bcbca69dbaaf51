package com.zenreren.znbkxx.tutor.info

/**
 * 阅读词汇: the read words' counts, recommendation index and weekly changes.
 */
data class ReadWordInfo(
    val totalCount: Int,
    val masteredWordCount: Int,
    val wordChangeCount: Int,
    val recommendationIndex: Number,
    val wordChangeList: List<WordChange>
)
