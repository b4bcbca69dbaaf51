package com.zenreren.znbkxx.testreview.paperAnalysis

import com.zenreren.znbkk.base.networkRequest.entity.AnalysisChild
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfor

/**
 * Finds a sub-question of the analysed paper by its type, question and sub-question index.
 */
object AnalysisInforIndexHelp {
    fun getChildListBean(info: PaperAnalysisInfor, typeIndex: Int, quesIndex: Int, childIndex: Int): AnalysisChild =
        info.typeList[typeIndex].quesDetailList[quesIndex].childList[childIndex]
}
