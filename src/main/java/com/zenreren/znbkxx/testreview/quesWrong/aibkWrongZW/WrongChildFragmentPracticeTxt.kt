/*
 * Shows the student's typed text answer for one item of a wrong-question record, and lets the
 * student edit it in a bottom panel owned by the host activity. Tapping the answer builds prompt
 * text from the question data, fills the activity's shared panel views and slides the panel in.
 * The finish button writes the trimmed text back into the same WrongQuesDetail item, redraws the
 * answer and word count, and slides the panel out. Every access goes through
 * childList[index].itemList[itemIndex], so both indices must be in range.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkWrongZW

import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.base.ABaseFragment
import com.zenreren.znbkk.base.helper.KeyboardUseHelp
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.NullMenuEditText
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutHelpView.WriteInputViewHelp

class WrongChildFragmentPracticeTxt(
    val hostActivity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail,
    val index: Int,
    val itemIndex: Int = 0
) : ABaseFragment(), View.OnClickListener
{
    override fun createLayout() = R.layout.aibk_fragment_child_zw_practice_txt
    // Set in initView so ShowWordTxtInputView can reach the answer views later; the !! uses there
    // throw if initView has not run.
    private var rootView: View? = null

    override fun initView(view: View)
    {
        rootView = view
        view.apply {
            findViewById<TextView>(R.id.TvWordTxtInput).setOnClickListener(this@WrongChildFragmentPracticeTxt)

            //点击写入作答
            val stuAnswer = wrongQuesDetail.quesFromTK.childList[index].itemList[itemIndex].stuAnswer
            // A null answer becomes an empty string, which hides the word count.
            ShowWordTxtInputView(stuAnswer ?: "")
        }
    }

    override fun onClick(v: View?)
    {
        when (v?.id)
        {
            R.id.TvWordTxtInput -> {
                // The editing panel opens only when wrongState is not 1; otherwise the tap does
                // nothing.
                if (wrongQuesDetail.quesFromTK.wrongState != 1) show_WriteView_Dialog()
            }
        }
    }

    //弹出写入作答View
    private fun show_WriteView_Dialog()
    {
        var ask = wrongQuesDetail.quesFromTK.quesBody
        val number = wrongQuesDetail.quesFromTK.childList[index].itemList[itemIndex].sortIndex
        val typeNo = wrongQuesDetail.quesFromTK.typeNo

        var childAsk = ""
        var sortIndex = ""


        // For typeNo "f" the prompt is only this child's ask: each "—" becomes "_", then each long
        // underscore run shrinks to one "_", so quesBody is dropped.
        if (typeNo == "f")
        {
            sortIndex = "$number. "
            childAsk = wrongQuesDetail.quesFromTK.childList[index].childAsk
            childAsk = childAsk.replace("—".toRegex(), "_")
            ask = childAsk.replace("______________________".toRegex(), "_")
        }
        else if (typeNo == "H")
        {
            sortIndex = "$number."
            // For "H" the prompt keeps quesBody and appends, for every child in order, each
            // non-empty section name, display text and ask, each after a <br>; two children with
            // only asks add two lines.
            val size = wrongQuesDetail.quesFromTK.childList.size
            if (size > 0)
            {
                var i = 0
                while (i < size)
                {
                    val childSectionName = wrongQuesDetail.quesFromTK.childList[i].childSectionName
                    val childDisplay = wrongQuesDetail.quesFromTK.childList[i].childDisplay
                    val childAsk1 = wrongQuesDetail.quesFromTK.childList[i].childAsk
                    if (childSectionName.isNotEmpty()) ask += "<br>$childSectionName"
                    if (childDisplay.isNotEmpty()) ask += "<br>$childDisplay"
                    if (childAsk1.isNotEmpty()) ask += "<br>$childAsk1"

                    i++
                }
            }
        }
        else
        {
            // Any other typeNo leaves both the prompt and the number label empty.
            ask = ""
        }

        val stuAns = wrongQuesDetail.quesFromTK.childList[index].itemList[itemIndex].stuAnswer

        KeyboardUseHelp.openKeyboard(hostActivity.findViewById(R.id.EdtWriteInputAnswer))
        WriteInputViewHelp.showAskView(hostActivity, ask)
        WriteInputViewHelp.showChildAskView(hostActivity, sortIndex)
        WriteInputViewHelp.showStuAnswerView(hostActivity, stuAns ?: "")
        WriteInputViewHelp.viewBottomIn(hostActivity, hostActivity.findViewById(R.id.LlWrongSubQuesView),  hostActivity.findViewById(R.id.LlWrongWriteInputView))

        //作答完成
        hostActivity.findViewById<TextView>(R.id.TvWriteFinish).setOnClickListener {
            KeyboardUseHelp.closeKeyboard(hostActivity)
            val answer = hostActivity.findViewById<NullMenuEditText>(R.id.EdtWriteInputAnswer).text.toString().trim()
            // Writes into the shared WrongQuesDetail object, so reopening the panel shows this
            // answer again.
            wrongQuesDetail.quesFromTK.childList[index].itemList[itemIndex].stuAnswer = answer

            ShowWordTxtInputView(answer)
            WriteInputViewHelp.viewBottomOut(hostActivity, hostActivity.findViewById(R.id.LlWrongSubQuesView),  hostActivity.findViewById(R.id.LlWrongWriteInputView))
        }

        //弹出内容点击的时候，打开软件盘
        hostActivity.findViewById<RelativeLayout>(R.id.RlWriteInputAnswer).setOnClickListener {
            KeyboardUseHelp.openKeyboard(hostActivity.findViewById(R.id.EdtWriteInputAnswer))
        }
    }

    //显示作答页
    private fun ShowWordTxtInputView(word: String)
    {
        val answer = word

        if (answer.isEmpty()) rootView!!.findViewById<TextView>(R.id.TvWordCountTxtInput).visibility = View.GONE
        else
        {
            // The shown count is getKeyCount's result plus one, so a result of 2 displays 3; empty
            // answers never reach this branch.
            val wordCount = ZenrerenMethod.getKeyCount(answer.trim(), " ")
            rootView!!.findViewById<TextView>(R.id.TvWordCountTxtInput).text = Html.fromHtml(hostActivity.resources.getString(R.string.aibk_zw_word_count_blue, wordCount + 1))
            rootView!!.findViewById<TextView>(R.id.TvWordCountTxtInput).visibility = View.VISIBLE
        }

        rootView!!.findViewById<TextView>(R.id.TvWordTxtInput).text = answer
    }
}
