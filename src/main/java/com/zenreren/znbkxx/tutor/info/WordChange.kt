package com.zenreren.znbkxx.tutor.info

/**
 * The change of the mastered words in one week.
 */
data class WordChange(val date: String, val changeCount: Int)
