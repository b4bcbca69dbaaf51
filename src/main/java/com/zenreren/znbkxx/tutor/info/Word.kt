package com.zenreren.znbkxx.tutor.info

/**
 * One word of a training bag: its syllable, its score, its place in the bag (index of totalCount),
 * its meanings and its recordings.
 */
data class Word(
    val syllable: String,
    val score: Int,
    val index: Int,
    val totalCount: Int,
    val explainList: List<String>,
    val audioList: List<String>?
)
