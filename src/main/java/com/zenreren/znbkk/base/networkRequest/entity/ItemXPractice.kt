/*
 * Holds one practice question with the student's answer state; answer fields are var so they can
 * be updated in place, while the analysis, remark flag, lists and sort indexes are read-only.
 */
package com.zenreren.znbkk.base.networkRequest.entity

/**
 * As a data class, copy duplicates all seventeen properties but shares the same list instances.
 */
data class ItemXPractice(
    var state: Int,
    var evalScore: String, // 分数
    var stuAnswer: String, // 学生的回答
    var stuAnswerTxtWord: String, // 文字
    var stuAnswerAudioWord: String,
    var stuAnswerImageWord: String,
    var isHaveImageToWord: Boolean, // 判断文字  是否多识别了一些文字
    var imagePath: String, // 图片识别/拍照识题 的图片路径
    var audioPath: String,
    var writtingAnswerType: Int, // 作答类型
    val isRemark: Boolean,
    val itemAnalysis: String,
    var itemAnswer: String,
    val itemAskList: List<ItemAskXPractice>,
    val itemOptionList: List<ItemOptionPractice>,
    val itemSortIndex: String,
    val sortIndex: String
)
