package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 其中一个item
 */
data class ItemAskSame(
    var StuAnswer: String,
    var StuAudioAnswer: String,
    var StuAudioPath: String,
    val Answer: String,
    val AskTip: String,
    val Ask: String
)
