package com.zenreren.znbkxx.tutor.info

/**
 * The words still to train, with the type's word count and how many have been trained.
 */
data class BriefWordInfo(val wordList: List<String>, val totalCount: Int, val studiedCount: Int)
