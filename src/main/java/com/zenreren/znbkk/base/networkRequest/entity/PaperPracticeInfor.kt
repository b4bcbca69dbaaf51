package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 试卷作答信息 (getPaperPracticeInfor / _1v1): the paper's question types with their questions and
 * the student's answers so far (parallel lists), its listening audio and the time used (seconds).
 * state 5 means the paper can only be looked at.
 */
data class PaperPracticeInfor(
    val totalAudio: TotalAudio?,
    val currentIndex: Int,
    val state: Int,
    var duration: Int,
    val typeList: List<Type>
) {
    /** Set by the answering screen for a 1v1 paper. */
    @JvmField
    var isOneOnOne: Boolean = false

    fun setOneOnOne(oneOnOne: Boolean) {
        isOneOnOne = oneOnOne
    }
}

data class TotalAudio(val path: String)

/** One question type of the paper. */
data class Type(
    val typeNo: String,
    val typeName: String,
    val typeIndex: Int,
    val genreID: Int,
    val genreName: String,
    val levelType: Int,
    val quesList: List<Ques>,
    val quesDetailList: List<PracticeQuesDetail>,
    val quesAnswerList: MutableList<QuesAnswer>
)

/** The numbered items of a question, whether each is answered, and their scores. */
data class Ques(val sortIndexList: List<SortIndexItem>)

data class SortIndexItem(
    val sortIndex: String,
    val score: Double,
    var isAnswer: Boolean
)

/** A question as set. */
data class PracticeQuesDetail(
    val quesID: String,
    val typeNo: String,
    val genreID: Int,
    val quesBody: String,
    val resource: String?,
    var duration: Int,
    val childList: List<PracticeChild>
)

/** A sub-question with its items. */
data class PracticeChild(
    val childAsk: String,
    val childSectionName: String,
    val childDisplay: String,
    val itemList: List<ItemXPractice>
)

/** The student's answer to a question. */
data class QuesAnswer(
    val stuScore: String,
    val childAnswerList: List<ChildAnswerPractice>
)

/** The answer to a sub-question; writtingAnswerType is the mode used (text, audio, photo). */
data class ChildAnswerPractice(
    var imagePath: String,
    var writtingAnswerType: Int,
    val itemList: List<ItemPractice>
)

/** Which of the sub-question's alternative items the student chose. */
data class ItemPractice(
    val itemIndex: Int,
    var selected: Boolean
)
