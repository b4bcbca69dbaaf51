package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 一个大题
 */
data class ItemBigReviews(
    val AudioPath: String,
    val EvalScore: String,
    val ImagePath: String,
    val ItemAnswer: String,
    val ItemAskList: List<Any>,
    val ItemIndex: Int,
    val ScoreRate: Double,
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Double,
    val WrittingAnswerType: Int,
    var Comment: String
)
