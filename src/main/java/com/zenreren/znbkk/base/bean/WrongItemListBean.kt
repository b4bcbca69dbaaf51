package com.zenreren.znbkk.base.bean

/**
 * 错题本概况 (getWrongItemList): counts and the wrong questions grouped by reason.
 */
data class WrongItemListBean(
    val totalCounts: Int,
    val newWrongQuesNum: Int,
    val reviewedNum: Int,
    val reasonDistribut: List<ReasonDistribut>
)
