/*
 * Holds one question item together with the student's text, audio and image answers, the scoring
 * state, and the item's own answer, analysis, sub-questions and options.
 */
package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Only selected (true) and comment (empty) have defaults, so every other field must be passed, and
 * equality or copy covers the var fields too.
 */
data class ItemSame(
    var stuAnswer: String,//学生作答信息
    var audioPath: String,
    var imagePath: String,
    var isAnswer: Boolean,//是否有学生作答信息
    var stuAnswerAudioWord: String,
    var stuAnswerImageWord: String,
    var stuAnswerTxtWord: String,
    var isNeedImageToWord: Boolean,
    var writtingAnswerType: Int,
    var state: Int,
    var scoreRate: Double,
    var evalScore: String,
    val isRemark: Boolean,


    val itemAnalysis: String,
    var itemAnswer: String,
    val itemAskList: List<ItemAskSame>,
    val itemOptionList: List<ItemOptionSame>,
    val itemSortIndex: String,
    val sortIndex: String,

    var selected: Boolean = true,
    var comment: String = ""
)
