/*
 * Shows a student's free-text answer for one item of a same-question exercise and lets the student
 * edit it in a bottom input panel that belongs to the host activity, not to this fragment. The
 * item is found through sameQuesDetail by index_A, then index_B in that entry's childList (cast to
 * ChildSame), then itemIndex in its itemList. Its stuAnswerTxtWord field is both read and written
 * here. initView shows the stored answer. Tapping the answer text builds the prompt and opens the
 * panel, and the panel's finish button saves the trimmed text to the model, notifies the listener
 * and refreshes the display.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.base.ABaseFragment
import com.zenreren.znbkk.base.helper.KeyboardUseHelp
import com.zenreren.znbkk.base.networkRequest.entity.ChildSame
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.NullMenuEditText
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutHelpView.WriteInputViewHelp

class SameChildFragmentWord(
    @get:JvmName("getActivity_2") val activity: AppCompatActivity,
    val sameQuesDetail: SameQuesDetail,
    val index_A: Int,
    val index_B: Int,
    val itemIndex: Int = 0
) : ABaseFragment(), View.OnClickListener {
    private lateinit var rootView: View
    /**
     * Set through setClickListener. It must be non-null before the finish button is tapped,
     * because that handler dereferences it with !!.
     */
    private var answerListener: OnAnswerListener? = null

    interface OnAnswerListener{
        fun changeAnswerState()
    }

    override fun createLayout() = R.layout.aibk_fragment_child_zw_practice_txt

    override fun initView(rootView: View) {
        this.rootView = rootView
        rootView.findViewById<TextView>(R.id.TvWordTxtInput).setOnClickListener(this)

        // A null answer is stored back as an empty string, so later reads of the model and the
        // display both work from "".
        val stuAnswer = (sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex].stuAnswerTxtWord
        if (stuAnswer == null){
            (sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex].stuAnswerTxtWord = ""
        }
        showWordTxtInputView(stuAnswer ?: "")
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.TvWordTxtInput -> {
                showWriteViewDialog()
            }
        }
    }

    private fun showWriteViewDialog(){
        var quesBodyStr = sameQuesDetail[index_A].tkModel.quesBody
        // childAskStr becomes the numbering prefix built from sortIndex, while quesBodyStr becomes
        // the prompt text. The type code picks how both are built.
        val childAskStr = when(sameQuesDetail[index_A].tkModel.typeNo){
            "f" -> {
                quesBodyStr = (sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).childAsk

                // Dashes become underscores. The next line then turns each run of exactly 22
                // underscores into one, so 44 underscores in a row become two.
                quesBodyStr = "—".toRegex().replace(quesBodyStr, "_")
                quesBodyStr = "______________________".toRegex().replace(quesBodyStr, "_")
                "${(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex].sortIndex}. "
            }
            "H" -> {
                // The body keeps quesBody and appends each child's section name, display text and
                // ask on new <br> lines, skipping empty ones. Unlike the "f" prefix, this prefix
                // has no trailing space.
                if (sameQuesDetail[index_A].tkModel.childList.size > 0){
                    for (index in sameQuesDetail[index_A].tkModel.childList.indices){
                        val childSectionName = (sameQuesDetail[index_A].tkModel.childList[index] as ChildSame).childSectionName
                        val childDisplay = (sameQuesDetail[index_A].tkModel.childList[index] as ChildSame).childDisplay
                        val childAskStr = (sameQuesDetail[index_A].tkModel.childList[index] as ChildSame).childAsk

                        if (childSectionName.isNotEmpty()){
                            quesBodyStr += "<br>" + childSectionName
                        }
                        if (childDisplay.isNotEmpty()){
                            quesBodyStr += "<br>" + childDisplay
                        }
                        if (childAskStr.isNotEmpty()){
                            quesBodyStr += "<br>" + childAskStr
                        }
                    }
                }
                "${(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex].sortIndex}."
            }
            else -> {
                // Any other type code shows neither a prompt nor a prefix.
                quesBodyStr = ""
                ""
            }
        }
        val stuAnswerStr = (sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex].stuAnswerTxtWord ?: ""

        // The edit box is looked up in the activity, so every child fragment shares the same input
        // view.
        KeyboardUseHelp.openKeyboard(activity.findViewById(R.id.EdtWriteInputAnswer))

        WriteInputViewHelp.showAskView(activity,quesBodyStr)
        WriteInputViewHelp.showChildAskView(activity,childAskStr)
        WriteInputViewHelp.showStuAnswerView(activity,stuAnswerStr)

        // 调出底部输入栏
        WriteInputViewHelp.viewBottomIn(
            activity,
            activity.findViewById(R.id.LlSameSubQuesView),
            activity.findViewById(R.id.LlSameWriteInputView)
        )

        // setOnClickListener replaces any earlier handler, so the finish button saves into the
        // item of whichever fragment opened the panel most recently.
        activity.findViewById<TextView>(R.id.TvWriteFinish).setOnClickListener {
            KeyboardUseHelp.closeKeyboard(activity)

            // 答案编辑框
            val answerStr = activity.findViewById<NullMenuEditText>(R.id.EdtWriteInputAnswer).text.toString().trim()

            (sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex].stuAnswerTxtWord = answerStr

            // The listener runs after the model holds the new answer, so it sees the updated
            // state.
            answerListener!!.changeAnswerState()
            showWordTxtInputView(answerStr)

            // 收起底部输入栏
            WriteInputViewHelp.viewBottomOut(
                activity,
                activity.findViewById(R.id.LlSameSubQuesView),
                activity.findViewById(R.id.LlSameWriteInputView)
            )
        }

        // 点击答案区域时弹出键盘
        activity.findViewById<RelativeLayout>(R.id.RlWriteInputAnswer).setOnClickListener {
            // Tapping anywhere in the answer area opens the keyboard again after it has been
            // dismissed.
            KeyboardUseHelp.openKeyboard(activity.findViewById(R.id.EdtWriteInputAnswer))
        }
    }

    private fun showWordTxtInputView(answerStr: String){
        // An empty answer hides the word count.
        if (answerStr.isEmpty()){
            rootView.findViewById<TextView>(R.id.TvWordCountTxtInput).visibility = View.GONE
        }else{
            val answerCount = ZenrerenMethod.getKeyCount(answerStr.trim(), " ") + 1
            // The count is formatted into a string resource and parsed as HTML, so the resource's
            // markup styles it.
            rootView.findViewById<TextView>(R.id.TvWordCountTxtInput).text = Html.fromHtml(activity.resources.getString(R.string.aibk_zw_word_count_blue,answerCount))
            rootView.findViewById<TextView>(R.id.TvWordCountTxtInput).visibility = View.VISIBLE
        }
        rootView.findViewById<TextView>(R.id.TvWordTxtInput).text = answerStr
    }

    /**
     * Replaces the listener that is notified when the finish button saves an answer.
     */
    fun setClickListener(answerListener: OnAnswerListener?){
        this.answerListener = answerListener
    }
}
