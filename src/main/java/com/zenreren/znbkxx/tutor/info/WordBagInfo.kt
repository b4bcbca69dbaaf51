package com.zenreren.znbkxx.tutor.info

/**
 * A training bag of one word type ("L" listen, "R" read).
 */
data class WordBagInfo(val bagID: String, val wordType: String, val wordList: List<Word>)
