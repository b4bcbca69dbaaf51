package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 错题详情 (getWrongQuesDetail): the question as the student answered it and who has explained it.
 */
data class WrongQuesDetail(
    val quesFromTK: QuesFromTK,
    val hardSolution: HardSolution,
    val coachSchoolHardSolutionList: List<HardSolution>
)

/** The question from the question bank, with the student's answers in its items. */
data class QuesFromTK(
    val quesID: String,
    val importUniqueCode: String,
    val mainUniqueCode: String,
    val specialFeatureCodes: String,
    val quesBrief: String,
    var isCollect: Boolean,
    val resource: String?,
    val genreID: Int,
    val typeNo: String,
    val quesBody: String,
    val wrongState: Int, // 0 未作答, 1 已作答
    val childList: List<ChildW>,
    val quesAudio: QuesAudio,
    val audioSpeed: Double
)

/** A sub-question of a wrong question. */
data class ChildW(
    val childAsk: String,
    val childSectionName: String,
    val childDisplay: String,
    val itemList: List<ItemXW>
)

/** The listening material of a question; timeLength in seconds. */
data class QuesAudio(
    val path: String,
    val article: String,
    val timeLength: Int
)

/** A tutoring of the question; state above 0 means it is done. */
data class HardSolution(
    val state: Int,
    val content: String
)
