/*
 * Builds the map for one question: its ID, type, genre and duration, plus one entry per child.
 * Each child entry carries its answer's image path and answer type, and each item's answer fields.
 * a indexes typeList and b indexes quesDetailList, and both must be in range or the lookups throw.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor

/** The student's answer to one question (type a, question b) as it is saved and submitted. */
object DemoCreateJson {
    fun getSingleQuesStuAnswer(info: PaperPracticeInfor, a: Int, b: Int): HashMap<String, Any> {
        val type = info.typeList[a]
        val detail = type.quesDetailList[b]
        // getOrNull lets a question with no saved answer still build. Its children then get an
        // empty ImagePath and WrittingAnswerType 0, while the item fields still come from the
        // question detail.
        val answer = type.quesAnswerList.getOrNull(b)
        val childList = detail.childList.mapIndexed { c, child ->
            val childAnswer = answer?.childAnswerList?.getOrNull(c)
            hashMapOf<String, Any>(
                "ChildIndex" to c,
                "ImagePath" to (childAnswer?.imagePath ?: ""),
                "WrittingAnswerType" to (childAnswer?.writtingAnswerType ?: 0),
                "ItemList" to child.itemList.map { item ->
                    hashMapOf<String, Any>(
                        "SortIndex" to item.sortIndex,
                        "ItemSortIndex" to item.itemSortIndex,
                        "StuAnswer" to item.stuAnswer,
                        "StuAnswerTxtWord" to item.stuAnswerTxtWord,
                        "ImagePath" to item.imagePath,
                        "AudioPath" to item.audioPath,
                        "WrittingAnswerType" to item.writtingAnswerType
                    )
                })
        }
        return hashMapOf("QuesID" to detail.quesID, "TypeNo" to detail.typeNo, "GenreID" to detail.genreID,
            "Duration" to detail.duration, "ChildList" to childList)
    }
}
