package com.zenreren.znbkk.base.networkRequest.entity

/**
 * equals and hashCode include the var answer fields, so changing one while the item is held in a
 * hash set or map breaks lookup.
 */
data class ItemXPractice(
    var State: Int,
    var EvalScore: String, // 分数
    var StuAnswer: String, // 学生的回答
    var StuAnswerTxtWord: String, // 文字
    var StuAnswerAudioWord: String,
    var StuAnswerImageWord: String,
    var IsHaveImageToWord: Boolean, // 判断文字  是否多识别了一些文字
    var ImagePath: String, // 图片识别/拍照识题 的图片路径
    var AudioPath: String,
    var WrittingAnswerType: Int, // 作答类型
    val IsRemark: Boolean,
    val ItemAnalysis: String,
    var ItemAnswer: String,
    val ItemAskList: List<ItemAskXPractice>,
    val ItemOptionList: List<ItemOptionPractice>,
    val ItemSortIndex: String,
    val SortIndex: String
)
