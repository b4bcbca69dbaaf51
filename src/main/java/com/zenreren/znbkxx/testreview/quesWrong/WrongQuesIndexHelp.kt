package com.zenreren.znbkxx.testreview.quesWrong

import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail

/**
 * Finds a blank (item sort index) in a wrong question: A = its sub-question, B = its place in that
 * sub-question; 0 when no item has that index.
 */
object WrongQuesIndexHelp {
    fun ItemSortIndex_return_IndexA(wrongQuesDetail: WrongQuesDetail, itemSortIndex: String): Int =
        wrongQuesDetail.quesFromTK.childList.indexOfFirst { child -> child.itemList.any { it.itemSortIndex == itemSortIndex } }
            .coerceAtLeast(0)

    fun ItemSortIndex_return_IndexB(wrongQuesDetail: WrongQuesDetail, itemSortIndex: String): Int {
        val child = wrongQuesDetail.quesFromTK.childList[ItemSortIndex_return_IndexA(wrongQuesDetail, itemSortIndex)]
        return child.itemList.indexOfFirst { it.itemSortIndex == itemSortIndex }.coerceAtLeast(0)
    }
}
