/*
 * Builds one row per ask of a single item and lets the student edit each answer through the host
 * activity's shared write panel. initView inflates a row for each ItemAskXW, shows its tip and ask
 * as HTML and its stored StuAnswer, and wires a click that opens showWriteView unless the question
 * is already answered. showWriteView fills the panel from that ask and slides it in over the
 * sub-question view. It then rebinds the panel's finish button, so the typed text is written back
 * into that ask and its row.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkWrongZW

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.ABaseFragment
import com.zenreren.znbkk.base.helper.KeyboardUseHelp
import com.zenreren.znbkk.base.networkRequest.entity.ItemAskXW
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.widget.NullMenuEditText
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutHelpView.WriteInputViewHelp

/**
 * Text answers of a dialogue question (genre 34): one answer per ask of the sub-question's item,
 * each typed in the host's write panel; read-only once the question is answered (wrongState 1).
 */
class WrongChildFragmentPracticeDhxxTxt(
    val hostActivity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail,
    val index: Int,
    val itemIndex: Int = 0
) : ABaseFragment() {

    override fun createLayout() = R.layout.aibk_fragment_child_dhxx_practice_txt

    override fun initView(view: View) {
        val container = view.findViewById<LinearLayout>(R.id.LlDhxxAskList)
        // index and itemIndex must both be in range of the detail's lists, or this throws;
        // itemIndex defaults to the first item.
        val item = wrongQuesDetail.quesFromTK.childList[index].itemList[itemIndex]
        item.itemAskList.forEach { ask ->
            val row = layoutInflater.inflate(R.layout.aibk_item_dhxx_ask_txt, container, false)
            row.findViewById<TextView>(R.id.TvDhxxAsk).text = Html.fromHtml("${ask.AskTip} ${ask.Ask}", Html.FROM_HTML_MODE_LEGACY)
            val answerView = row.findViewById<TextView>(R.id.TvDhxxAnswer)
            answerView.text = ask.StuAnswer
            answerView.setOnClickListener {
                // wrongState is read at click time rather than when the row is built, so a later
                // change to it takes effect on the next tap.
                if (wrongQuesDetail.quesFromTK.wrongState != 1) showWriteView(ask, answerView)
            }
            container.addView(row)
        }
    }

    private fun showWriteView(ask: ItemAskXW, answerView: TextView) {
        KeyboardUseHelp.openKeyboard(hostActivity.findViewById(R.id.EdtWriteInputAnswer))
        WriteInputViewHelp.showAskView(hostActivity, ask.Ask)
        WriteInputViewHelp.showChildAskView(hostActivity, ask.AskTip)
        WriteInputViewHelp.showStuAnswerView(hostActivity, ask.StuAnswer)
        WriteInputViewHelp.viewBottomIn(hostActivity, hostActivity.findViewById(R.id.LlWrongSubQuesView), hostActivity.findViewById(R.id.LlWrongWriteInputView))

        // The finish button is shared by every row; setting its listener here replaces any earlier
        // one, so a click saves into the ask opened last.
        hostActivity.findViewById<TextView>(R.id.TvWriteFinish).setOnClickListener {
            KeyboardUseHelp.closeKeyboard(hostActivity)
            // The answer is trimmed before it is stored, so input of only spaces is saved as an
            // empty answer.
            ask.StuAnswer = hostActivity.findViewById<NullMenuEditText>(R.id.EdtWriteInputAnswer).text.toString().trim()
            answerView.text = ask.StuAnswer
            WriteInputViewHelp.viewBottomOut(hostActivity, hostActivity.findViewById(R.id.LlWrongSubQuesView), hostActivity.findViewById(R.id.LlWrongWriteInputView))
        }
    }
}
