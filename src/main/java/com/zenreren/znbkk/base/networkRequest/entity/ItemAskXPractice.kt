package com.zenreren.znbkk.base.networkRequest.entity

/**
 * One ask of a practice item, with the student's typed and recorded answers.
 */
data class ItemAskXPractice(
    val askTip: String,
    val ask: String,
    var stuAnswer: String,
    var stuAudioAnswer: String,
    var stuAudioPath: String
)
