/*
 * Builds a question page of a paper being answered and writes each answer straight into the shared
 * PaperPracticeInfor. initView adds a label and either option buttons or a text field for every
 * item. Both inputs call answer, which stores stuAnswer and flags the item's number in quesList,
 * where the answer sheet reads it. Subclasses set onChosen to hear about option choices.
 */
package com.zenreren.znbkxx.testreview.paperPractice

import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.ItemXPractice
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkxx.testreview.R

/**
 * A question page (type index_A, question index_B): the question, then each sub-question with its
 * items; an item with options is answered by choosing one, any other by typing. Each answer is
 * written into the item and marks its number answered. A read-only paper (state 5) shows the
 * answers without inputs.
 */
open class PracticeFragmentPlain(
    @get:JvmName("getActivity_2") val hostActivity: AppCompatActivity,
    val paperPracticeInfor: PaperPracticeInfor,
    val index_A: Int,
    val index_B: Int
) : KBaseFragment() {

    /** Called after an option is chosen (the host moves to the next page). */
    protected var onChosen: (() -> Unit)? = null

    override fun createLayout(): Int = R.layout.aibk_fragment_practice_plain

    override fun initView(view: View) {
        val detail = paperPracticeInfor.typeList[index_A].quesDetailList[index_B]
        view.findViewById<TextView>(R.id.TvPracticeQuesBody).text = Html.fromHtml(detail.quesBody)
        val items = view.findViewById<LinearLayout>(R.id.LlPracticeItems)
        // State 5 disables every input but still shows the saved answers and selection.
        val readOnly = paperPracticeInfor.state == 5
        detail.childList.forEach { child ->
            if (child.childAsk.isNotEmpty()) items.addView(TextView(view.context).apply { text = Html.fromHtml(child.childAsk) })
            child.itemList.forEach { item ->
                items.addView(TextView(view.context).apply { text = "${item.sortIndex}." })
                if (item.itemOptionList.isNotEmpty()) {
                    val buttons = item.itemOptionList.map { option ->
                        Button(view.context).apply {
                            text = "${option.optionIndex}. ${option.optionContent}"
                            isEnabled = !readOnly
                            // An option starts selected when its optionIndex equals the saved
                            // answer; for example, a saved "B" selects option B's button.
                            isSelected = option.optionIndex == item.stuAnswer
                            setBackgroundResource(if (isSelected) R.drawable.bg_rect_blue else R.drawable.bg_rect_gray)
                        }
                    }
                    buttons.forEachIndexed { i, button ->
                        button.setOnClickListener {
                            // The option is read by position i, which matches the button because
                            // buttons were mapped from itemOptionList in the same order.
                            answer(item, item.itemOptionList[i].optionIndex)
                            // Only backgrounds are repainted here; isSelected keeps its initial
                            // value.
                            buttons.forEach { it.setBackgroundResource(if (it == button) R.drawable.bg_rect_blue else R.drawable.bg_rect_gray) }
                            // onChosen runs after the answer is stored, so a host that turns the
                            // page finds it already saved.
                            onChosen?.invoke()
                        }
                        items.addView(button)
                    }
                } else {
                    items.addView(EditText(view.context).apply {
                        // The saved answer is set before the watcher is added, so filling the
                        // field does not call answer.
                        setText(item.stuAnswer)
                        hint = "请输入答案"
                        isEnabled = !readOnly
                        addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                            override fun afterTextChanged(s: Editable?) {
                                // Every edit stores the trimmed text; clearing the field stores an
                                // empty answer and marks the number unanswered again.
                                answer(item, s.toString().trim())
                            }
                        })
                    })
                }
            }
        }
    }

    /** Writes the answer and marks the item's number answered when it is not empty. */
    private fun answer(item: ItemXPractice, answer: String) {
        item.stuAnswer = answer
        // The number is searched across the whole paper's quesList; this page's index_A and
        // index_B are not used here.
        val a = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, item.sortIndex)
        val b = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, item.sortIndex)
        // An item whose number no question lists still keeps its answer but marks nothing.
        if (a < 0 || b < 0) return
        paperPracticeInfor.typeList[a].quesList[b].sortIndexList.filter { it.sortIndex == item.sortIndex }
            .forEach { it.isAnswer = answer.isNotEmpty() }
    }
}
