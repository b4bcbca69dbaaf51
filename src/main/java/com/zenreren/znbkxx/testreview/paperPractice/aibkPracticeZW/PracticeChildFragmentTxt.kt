/*
 * Shows a student's typed composition answer for one practice item, found by index_A, index_B,
 * index_C and itemIndex, and lets them edit it in a write-input panel that lives in the host
 * activity. initView wires the tap on the answer text and renders the stored answer. Tapping opens
 * the panel, fills it with question text built for type "f" or "H", and loads the saved answer.
 * Pressing finish writes the trimmed text back into the ItemXPractice, calls the listener,
 * refreshes the display and slides the panel out, so a listener must be set before then.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.base.ABaseFragment
import com.zenreren.znbkk.base.helper.KeyboardUseHelp
import com.zenreren.znbkk.base.networkRequest.entity.ItemXPractice
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.NullMenuEditText
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutHelpView.WriteInputViewHelp
import com.zenreren.znbkxx.testreview.paperPractice.PracticeInforIndexHelp
import kotlinx.android.synthetic.main.aibk_fragment_child_zw_practice_txt.view.*

class PracticeChildFragmentTxt(val activity: AppCompatActivity,
                               val paperPracticeInfor: PaperPracticeInfor,
                               val index_A: Int,
                               val index_B: Int,
                               val index_C: Int,
                               val itemIndex: Int = 0) : ABaseFragment(), View.OnClickListener {

    private lateinit var rootView: View
    private var answerListener: OnAnswerListener? = null
    // The JVM name keeps this setter from clashing with setClickListener below; both write the
    // same answerListener field.
    @set:JvmName("setClickListener_2")
    var clickListener: OnAnswerListener?
        get() = answerListener
        set(value) { answerListener = value }

    override fun createLayout(): Int {
        return R.layout.aibk_fragment_child_zw_practice_txt
    }

    override fun initView(view: View) {
        rootView = view
        view.apply {
            TvWordTxtInput.setOnClickListener(this@PracticeChildFragmentTxt)

            // A null stored answer is shown as an empty string, which hides the word counter.
            ShowWordTxtInputView((PracticeInforIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B,
                    index_C).itemList[itemIndex] as ItemXPractice).stuAnswerTxtWord
                    ?: "")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.TvWordTxtInput -> {
                // The panel opens for any paper state except 5; in state 5 the tap does nothing.
                if (paperPracticeInfor.state != 5)
                    showWriteViewDialog()
            }
        }
    }

    private fun showWriteViewDialog() {
        // Only typeNo "f" and "H" fill in question text; for any other type childAsk, curType and
        // childNum stay empty.
        val isCompoundType =
                (paperPracticeInfor.typeList[index_A].quesDetailList[index_B]).typeNo == "f" ||
                        (paperPracticeInfor.typeList[index_A].quesDetailList[index_B]).typeNo == "H"

        var childAsk = ""
        var childSectionName = ""
        var curType = ""
        var childNum = ""
        val sortIndex = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B,
                index_C).itemList[itemIndex] as ItemXPractice).sortIndex

        if (isCompoundType) {
            if ((paperPracticeInfor.typeList[index_A].quesDetailList[index_B]).typeNo == "f") {
                // Each em dash becomes an underscore, then every run of exactly 22 underscores
                // collapses to one, so 22 dashes show as one underscore and 44 as two.
                childAsk = PracticeInforIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B,
                        index_C).childAsk.replace("—".toRegex(), "_")
                childAsk = childAsk.replace("______________________".toRegex(), "_")
                curType = ""
                childNum = "$sortIndex. "

            } else if ((paperPracticeInfor.typeList[index_A].quesDetailList[index_B]).typeNo == "H") {
                // For "H" the number goes in curType and childNum stays empty, so sortIndex 3
                // shows as "3." here but as "3. " for "f".
                curType = "$sortIndex."
                childAsk = (paperPracticeInfor.typeList[index_A].quesDetailList[index_B]).quesBody
                // Loops over every child of the question, not only index_C, and appends each
                // non-empty section name, display and ask after a <br>, so the whole passage is
                // shown.
                for (iii in 0 until
                        paperPracticeInfor.typeList[index_A].quesDetailList[index_B].childList.size) {
                    childSectionName = PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,
                            index_A, index_B, iii).childSectionName
                    val childDisplay = PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,
                            index_A, index_B, iii).childDisplay
                    val iiiChildAsk = PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,
                            index_A, index_B, iii).childAsk

                    if (childSectionName.isNotEmpty())
                        childAsk += "<br>$childSectionName"
                    if (childDisplay.isNotEmpty())
                        childAsk += "<br>$childDisplay"
                    if (iiiChildAsk.isNotEmpty())
                        childAsk += "<br>$iiiChildAsk"
                }
            }
        }

        var stuAnswerTxtWord = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B,
                index_C).itemList[itemIndex] as ItemXPractice).stuAnswerTxtWord

        // The edit field belongs to the activity, so it is shared by every fragment that opens
        // this panel.
        KeyboardUseHelp.openKeyboard(activity.findViewById(R.id.EdtWriteInputAnswer)) //打开后，即获得了焦点
        WriteInputViewHelp.showAskView(activity, childAsk)
        WriteInputViewHelp.showChildAskView(activity, curType + childNum)
        WriteInputViewHelp.showStuAnswerView(activity, stuAnswerTxtWord)
        WriteInputViewHelp.viewBottomIn(activity, activity.findViewById(R.id.LlPracticeSubQuesView)
                , activity.findViewById(R.id.LlPracticeWriteInputView))

        // The finish handler is replaced each time a panel opens, so it saves into the item of
        // whichever fragment opened it last.
        activity.findViewById<TextView>(R.id.TvWriteFinish).setOnClickListener { v1 ->
            KeyboardUseHelp.closeKeyboard(activity)
            // The answer is trimmed before saving; whitespace alone saves an empty answer and
            // hides the counter.
            val answerTxt = activity.findViewById<NullMenuEditText>(R.id.EdtWriteInputAnswer).text.toString().trim()
            (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor, index_A, index_B,
                    index_C).itemList[itemIndex] as ItemXPractice).stuAnswerTxtWord = answerTxt
            answerListener!!.changeAnswerState()
            ShowWordTxtInputView(answerTxt)
            WriteInputViewHelp.viewBottomOut(activity, activity.findViewById(R.id.LlPracticeSubQuesView),
                    activity.findViewById(R.id.LlPracticeWriteInputView))
        }

        // A tap on the area around the edit field reopens the keyboard.
        activity.findViewById<RelativeLayout>(R.id.RlWriteInputAnswer).setOnClickListener {
            KeyboardUseHelp.openKeyboard(activity.findViewById(R.id.EdtWriteInputAnswer)) //打开后，即获得了焦点
        }
    }

    fun ShowWordTxtInputView(txt: String) {
        if (txt.isEmpty()) {
            rootView.TvWordCountTxtInput.visibility = View.GONE
        } else {
            // The count is one more than getKeyCount's result for a space key on the trimmed text,
            // so leading and trailing spaces do not add to it.
            val numString = ZenrerenMethod.getKeyCount(txt.trim(), " ") + 1
            // The string resource carries markup around the number, so it is parsed as HTML.
            rootView.TvWordCountTxtInput.text = Html.fromHtml(activity.resources.getString(R.string.aibk_zw_word_count_blue, numString))
            rootView.TvWordCountTxtInput.visibility = View.VISIBLE
        }
        rootView.TvWordTxtInput.text = txt
    }

    fun setClickListener(listener: OnAnswerListener?) {
        answerListener = listener
    }

    // Called after a finished edit has been saved into the item.
    interface OnAnswerListener {
        fun changeAnswerState()
    }
}
