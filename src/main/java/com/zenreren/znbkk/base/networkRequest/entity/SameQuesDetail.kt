package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 同类题 (getSameQuesDetail / getExpandTraining): each recommended question with the wrong
 * question it was found for.
 */
class SameQuesDetail : ArrayList<SameQuesDetailItem>()

data class SameQuesDetailItem(
    val tkModel: TkModel,
    val recQues: RecQues
)

/** The recommended question; sameState 0 while it is not answered yet. */
data class TkModel(
    val quesID: String,
    val actId: String,
    val resource: String?,
    val genreID: Int,
    val typeNo: String,
    val quesBody: String,
    var sameState: Int,
    val childList: List<ChildSame>
)

/** The question the recommendation was made for. */
data class RecQues(
    val quesID: String
)

/** A sub-question of a recommended question. */
data class ChildSame(
    val childAsk: String,
    val childSectionName: String,
    val childDisplay: String,
    val itemList: List<ItemSame>
)
