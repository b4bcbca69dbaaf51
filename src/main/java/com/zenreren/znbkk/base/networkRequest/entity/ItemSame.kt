package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Equality and hashing cover every constructor field, mutable ones included, so changing a var
 * after insertion breaks hash-based lookups; Selected defaults true.
 */
data class ItemSame(
    var StuAnswer: String,//学生作答信息
    var AudioPath: String,
    var ImagePath: String,
    var IsAnswer: Boolean,//是否有学生作答信息
    var StuAnswerAudioWord: String,
    var StuAnswerImageWord: String,
    var StuAnswerTxtWord: String,
    var IsNeedImageToWord: Boolean,
    var WrittingAnswerType: Int,
    var State: Int,
    var ScoreRate: Double,
    var EvalScore: String,
    val IsRemark: Boolean,


    val ItemAnalysis: String,
    var ItemAnswer: String,
    val ItemAskList: List<ItemAskSame>,
    val ItemOptionList: List<ItemOptionSame>,
    val ItemSortIndex: String,
    val SortIndex: String,

    var Selected: Boolean = true,
    var Comment: String = ""
)
