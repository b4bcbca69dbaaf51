/*
 * Builds the answer page for sub-question index_C of an essay's analysis from the paper's
 * quesAnswerList. It adds up to two child fragments in one transaction and forwards pauseAudio to
 * them.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfor
import com.zenreren.znbkxx.testreview.R

/**
 * The answer page of an essay's analysis (sub-question index_C): the text and recording, and the
 * photos when there are any.
 */
class AnalysisFragmentParentZw(
    val hostActivity: AppCompatActivity,
    val paperAnalysisInfor: PaperAnalysisInfor,
    val index_A: Int,
    val index_B: Int,
    val index_C: Int
) : KBaseFragment() {

    override fun createLayout(): Int = R.layout.aibk_fragment_analysis_parent_zw

    override fun initView(view: View) {
        val childAnswer = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C]
        val transaction = childFragmentManager.beginTransaction()
        // The text and audio fragment is added for a typed answer or a recording, and also when no
        // item has a photo. A sub-question with no answer at all therefore still gets this
        // fragment rather than an empty page.
        if (childAnswer.stuAnswer.isNotEmpty() || childAnswer.audioPath.isNotEmpty() || childAnswer.itemList.none { it.imagePath.isNotEmpty() })
            transaction.add(R.id.FlAnalysisText, AnalysisChildFargmentAudio(hostActivity, paperAnalysisInfor, index_A, index_B, index_C))
        if (childAnswer.itemList.any { it.imagePath.isNotEmpty() })
            transaction.add(R.id.FlAnalysisPhoto, AnalysisChildFargmentImage(hostActivity, paperAnalysisInfor, index_A, index_B, index_C))
        transaction.commit()
    }

    override fun pauseAudio() {
        // Only children that are KBaseFragment are paused; the safe cast skips any others.
        childFragmentManager.fragments.forEach { (it as? KBaseFragment)?.pauseAudio() }
    }
}
