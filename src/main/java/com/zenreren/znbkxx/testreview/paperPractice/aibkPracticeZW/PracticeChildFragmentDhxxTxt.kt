/*
 * Lists each ask of the sub-question's first item with its typed answer and lets the student write
 * one in the host activity's write panel. Tapping an answer fills and slides in panel views found
 * in the host's layout, so those views must exist there. It also rebinds the panel's finish button
 * to this ask. Finishing stores the trimmed text in the ask, shows it, and tells clickListener the
 * ask's index.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.ABaseFragment
import com.zenreren.znbkk.base.helper.KeyboardUseHelp
import com.zenreren.znbkk.base.networkRequest.entity.ItemAskXPractice
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.widget.NullMenuEditText
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutHelpView.WriteInputViewHelp
import com.zenreren.znbkxx.testreview.paperPractice.PracticeInforIndexHelp

/**
 * Text answers of a dialogue question (genre 34): one answer per ask of the sub-question's item,
 * each typed in the host's write panel; read-only on a paper in state 5.
 */
class PracticeChildFragmentDhxxTxt(
    val hostActivity: AppCompatActivity,
    val paperPracticeInfor: PaperPracticeInfor,
    val index_A: Int,
    val index_B: Int,
    val index_C: Int
) : ABaseFragment() {

    interface OnAnswerListener {
        fun changeAnswerState(index: Int)
    }

    var clickListener: OnAnswerListener? = null

    override fun createLayout() = R.layout.aibk_fragment_child_dhxx_practice_txt

    override fun initView(view: View) {
        val container = view.findViewById<LinearLayout>(R.id.LlDhxxAskList)
        // Only the first item's asks are listed, so the sub-question must have at least one item.
        val item = PracticeInforIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B, index_C).itemList[0]
        item.itemAskList.forEachIndexed { index, ask ->
            val row = layoutInflater.inflate(R.layout.aibk_item_dhxx_ask_txt, container, false)
            row.findViewById<TextView>(R.id.TvDhxxAsk).text = Html.fromHtml("${ask.askTip} ${ask.ask}", Html.FROM_HTML_MODE_LEGACY)
            val answerView = row.findViewById<TextView>(R.id.TvDhxxAnswer)
            answerView.text = ask.stuAnswer
            answerView.setOnClickListener {
                // On a state-5 paper a tap does nothing, so answers can only be read.
                if (paperPracticeInfor.state != 5) showWriteView(ask, answerView, index)
            }
            container.addView(row)
        }
    }

    private fun showWriteView(ask: ItemAskXPractice, answerView: TextView, index: Int) {
        KeyboardUseHelp.openKeyboard(hostActivity.findViewById(R.id.EdtWriteInputAnswer))
        WriteInputViewHelp.showAskView(hostActivity, ask.ask)
        WriteInputViewHelp.showChildAskView(hostActivity, ask.askTip)
        WriteInputViewHelp.showStuAnswerView(hostActivity, ask.stuAnswer)
        WriteInputViewHelp.viewBottomIn(hostActivity, hostActivity.findViewById(R.id.LlPracticeSubQuesView), hostActivity.findViewById(R.id.LlPracticeWriteInputView))

        // The listener is replaced on every open, so finishing always saves into the ask tapped
        // last.
        hostActivity.findViewById<TextView>(R.id.TvWriteFinish).setOnClickListener {
            KeyboardUseHelp.closeKeyboard(hostActivity)
            // An empty field stores an empty answer.
            ask.stuAnswer = hostActivity.findViewById<NullMenuEditText>(R.id.EdtWriteInputAnswer).text.toString().trim()
            answerView.text = ask.stuAnswer
            // The index passed on is the ask's position in itemAskList.
            clickListener?.changeAnswerState(index)
            // The panel slides out only after the answer is stored and reported.
            WriteInputViewHelp.viewBottomOut(hostActivity, hostActivity.findViewById(R.id.LlPracticeSubQuesView), hostActivity.findViewById(R.id.LlPracticeWriteInputView))
        }
    }
}
