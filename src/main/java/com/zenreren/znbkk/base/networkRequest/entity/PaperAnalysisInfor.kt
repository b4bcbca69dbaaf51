package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 试卷作答分析 (getPaperAnalysisInfor and its 1v1 forms): each question type with its questions
 * and the student's graded answers, in parallel lists.
 */
data class PaperAnalysisInfor(
    val paperID: String,
    val isOneOnOne: Boolean,
    val typeList: List<AnalysisType>
)

data class AnalysisType(
    val genreID: Int,
    val quesDetailList: List<AnalysisQuesDetail>,
    val quesAnswerList: List<AnalysisQuesAnswer>
)

/** A question as set. */
data class AnalysisQuesDetail(
    val quesID: String,
    val genreID: Int,
    val typeNo: String,
    val quesBody: String,
    val resource: String?,
    val quesChildNum: Int,
    val childList: List<AnalysisChild>
)

/** A sub-question with its items' answers and analysis. */
data class AnalysisChild(
    val childAsk: String,
    val childAnalysis: String,
    val childAnswerType: Int,
    val sortIndexType: Int,
    val itemList: List<AnalysisChildItem>
)

data class AnalysisChildItem(
    val sortIndex: String,
    val itemSortIndex: String,
    val itemAnswer: String,
    val itemAnalysis: String
)

/** The student's answer to a question, with the teacher's comment. */
data class AnalysisQuesAnswer(
    val comment: String?,
    val childAnswerList: List<AnalysisChildAnswer>
)

/** The answer to a sub-question; state 0 while it is being graded. */
data class AnalysisChildAnswer(
    val evalScore: String,
    val scoreRate: Double,
    val state: Int,
    val stuAnswer: String,
    val audioPath: String,
    val itemList: List<AnalysisItemAnswer>
)

data class AnalysisItemAnswer(
    val itemIndex: Int,
    val selected: Boolean,
    val stuAnswer: String,
    val imagePath: String,
    val itemAnswer: String,
    val evalScore: String,
    val totalScore: Double,
    val scoreRate: Double,
    val state: Int
)
