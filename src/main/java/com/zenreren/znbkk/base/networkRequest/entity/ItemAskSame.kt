package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 其中一个item
 */
data class ItemAskSame(
    var stuAnswer: String,
    var stuAudioAnswer: String,
    var stuAudioPath: String,
    val answer: String,
    val askTip: String,
    val ask: String
)
