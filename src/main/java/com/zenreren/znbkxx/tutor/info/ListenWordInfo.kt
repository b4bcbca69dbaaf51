package com.zenreren.znbkxx.tutor.info

/**
 * 听说词汇: the listen words' counts, recommendation index and weekly changes.
 */
data class ListenWordInfo(
    val totalCount: Int,
    val masteredWordCount: Int,
    val wordChangeCount: Int,
    val recommendationIndex: Number,
    val wordChangeList: List<WordChange>
)
