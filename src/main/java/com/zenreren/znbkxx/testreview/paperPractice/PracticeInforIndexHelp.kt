package com.zenreren.znbkxx.testreview.paperPractice

import com.zenreren.znbkk.base.networkRequest.entity.ChildAnswerPractice
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.PracticeChild

/**
 * Finds questions of the paper being answered: by page (one page a question, types in order), by
 * item number, or by type, question and sub-question index.
 */
object PracticeInforIndexHelp {

    /** Whether the photo answer is being taken. */
    var isPhoto = false

    /** The type of the question on page vpIndex. */
    fun ParentVpIndex_return_TypeListPosition(info: PaperPracticeInfor, vpIndex: Int): Int {
        var first = 0
        info.typeList.forEachIndexed { a, type ->
            if (vpIndex < first + type.quesDetailList.size) return a
            first += type.quesDetailList.size
        }
        return info.typeList.size - 1
    }

    /** The question, within its type, on page vpIndex. */
    fun ParentVpIndex_return_QuesListPosition(info: PaperPracticeInfor, vpIndex: Int): Int {
        var first = 0
        info.typeList.forEach { type ->
            if (vpIndex < first + type.quesDetailList.size) return vpIndex - first
            first += type.quesDetailList.size
        }
        return 0
    }

    /** The type holding the item numbered sortIndex. */
    fun SortIndex_return_IndexA(info: PaperPracticeInfor, sortIndex: String): Int =
        info.typeList.indexOfFirst { type -> type.quesList.any { q -> q.sortIndexList.any { it.sortIndex == sortIndex } } }

    /** The question, within its type, holding the item numbered sortIndex. */
    fun SortIndex_return_IndexB(info: PaperPracticeInfor, sortIndex: String): Int {
        val a = SortIndex_return_IndexA(info, sortIndex)
        if (a < 0) return -1
        return info.typeList[a].quesList.indexOfFirst { q -> q.sortIndexList.any { it.sortIndex == sortIndex } }
    }

    fun getChildListBean(info: PaperPracticeInfor, a: Int, b: Int, c: Int): PracticeChild =
        info.typeList[a].quesDetailList[b].childList[c]

    fun getChildAnswerBean(info: PaperPracticeInfor, a: Int, b: Int, c: Int): ChildAnswerPractice =
        info.typeList[a].quesAnswerList[b].childAnswerList[c]
}
