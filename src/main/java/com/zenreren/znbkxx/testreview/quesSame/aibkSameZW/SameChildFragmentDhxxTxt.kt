/*
 * Builds one row per ask of the first item, each showing the ask text and the saved answer.
 * Tapping a row fills the host activity's write panel with that ask, opens the keyboard and slides
 * the panel in. The panel's finish button writes the trimmed input back into the ask, updates the
 * row, notifies the listener and slides the panel out. All panel views are looked up in the host
 * activity, so the host layout must contain them.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.ABaseFragment
import com.zenreren.znbkk.base.helper.KeyboardUseHelp
import com.zenreren.znbkk.base.networkRequest.entity.ItemAskSame
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.widget.NullMenuEditText
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutHelpView.WriteInputViewHelp

/**
 * Text answers of a dialogue question (genre 34): one per ask of the item, each typed in the
 * host's write panel.
 */
class SameChildFragmentDhxxTxt(
    @get:JvmName("getActivity_2") val activity: AppCompatActivity,
    val sameQuesDetail: SameQuesDetail,
    val index_A: Int,
    val index_B: Int
) : ABaseFragment() {

    interface OnAnswerListener {
        fun changeAnswerState()
    }

    /**
     * Called after each finished edit, so the host can refresh its answered state.
     */
    private var answerListener: OnAnswerListener? = null

    fun setClickListener(answerListener: OnAnswerListener?) {
        this.answerListener = answerListener
    }

    override fun createLayout() = R.layout.aibk_fragment_child_dhxx_practice_txt

    override fun initView(view: View) {
        val container = view.findViewById<LinearLayout>(R.id.LlDhxxAskList)
        // Only the first item of the child is used; its asks give the rows in list order.
        sameQuesDetail[index_A].tkModel.childList[index_B].itemList[0].itemAskList.forEach { ask ->
            val row = layoutInflater.inflate(R.layout.aibk_item_dhxx_ask_txt, container, false)
            // The tip and the ask are joined with a space and read as HTML, so markup in either
            // one is rendered.
            row.findViewById<TextView>(R.id.TvDhxxAsk).text = Html.fromHtml("${ask.askTip} ${ask.ask}", Html.FROM_HTML_MODE_LEGACY)
            val answerView = row.findViewById<TextView>(R.id.TvDhxxAnswer)
            answerView.text = ask.stuAnswer
            answerView.setOnClickListener { showWriteView(ask, answerView) }
            container.addView(row)
        }
    }

    /**
     * The write panel is shared with every other row, so each call sets the finish listener again
     * and only the ask opened last receives the input.
     */
    private fun showWriteView(ask: ItemAskSame, answerView: TextView) {
        KeyboardUseHelp.openKeyboard(activity.findViewById(R.id.EdtWriteInputAnswer))
        WriteInputViewHelp.showAskView(activity, ask.ask)
        WriteInputViewHelp.showChildAskView(activity, ask.askTip)
        WriteInputViewHelp.showStuAnswerView(activity, ask.stuAnswer)
        WriteInputViewHelp.viewBottomIn(activity, activity.findViewById(R.id.LlSameSubQuesView), activity.findViewById(R.id.LlSameWriteInputView))
        activity.findViewById<TextView>(R.id.TvWriteFinish).setOnClickListener {
            KeyboardUseHelp.closeKeyboard(activity)
            // The input is trimmed before saving, and an empty field stores an empty answer over
            // the old one.
            ask.stuAnswer = activity.findViewById<NullMenuEditText>(R.id.EdtWriteInputAnswer).text.toString().trim()
            answerView.text = ask.stuAnswer
            answerListener?.changeAnswerState()
            WriteInputViewHelp.viewBottomOut(activity, activity.findViewById(R.id.LlSameSubQuesView), activity.findViewById(R.id.LlSameWriteInputView))
        }
    }
}
