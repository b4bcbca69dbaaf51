/*
 * Shows one student item of a same-type composition question, taken from the ChildSame found at
 * index_A and index_B of sameQuesDetail. initView does all the work when the view is created. It
 * first picks the selected item and stores its position in selectIndex. It then fills in the item
 * number, the teacher comment, the student's text with its word count, the score rate, the
 * reference answer and the analysis. showComment reads selectIndex, so it only gives the right
 * item after initView has set it.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.ChildSame
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW.CompositionCommentActivity

class SameChildFargmentWordAnalysis(
    private val activity: AppCompatActivity,
    val sameQuesDetail: SameQuesDetail,
    val index_A: Int,
    val index_B: Int
) : KBaseFragment() {
    private var rootView: View? = null
    /**
     * Stays 0 when no item is flagged selected, so the first item is shown by default.
     */
    private var  selectIndex = 0
    override fun createLayout(): Int {
        return R.layout.aibk_fragment_child_zw_analysis_word
    }
    override fun initView(view: View) {
        rootView = view
        // Starts from item 0's sort index. The loop below replaces it with each selected item, so
        // if several are selected the last one wins. An empty itemList throws here.
        var itemSortIndex=(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[selectIndex].itemSortIndex
        (sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList.forEachIndexed { index, it ->
            if(it.selected){
                itemSortIndex=it.itemSortIndex
                selectIndex=index
            }
        }

        rootView!!.findViewById<TextView>(R.id.TvQuesNumber)
            .setText(itemSortIndex.toString() + ". ")

        // The comment is read from the selected item. A null comment counts as empty and hides
        // the block.
        var teacherComment=(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[selectIndex].comment
        if((teacherComment?:"").isEmpty()){
            rootView!!.findViewById<LinearLayout>(R.id.LlItemComment).visibility=View.GONE
        }else{
            rootView!!.findViewById<LinearLayout>(R.id.LlItemComment).visibility=View.VISIBLE
            showComment(rootView!!.findViewById<TextView>(R.id.TvItemComment))
        }

        var stuAnswerTxtWord=(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[selectIndex].stuAnswerTxtWord
        stuAnswerTxtWord=stuAnswerTxtWord?:"未填写"
        stuAnswerTxtWord=if(stuAnswerTxtWord.isEmpty()) "未填写" else stuAnswerTxtWord

        rootView!!.findViewById<TextView>(R.id.TvWordTxt)
            .setText(stuAnswerTxtWord)
        var wordCount=ZenrerenMethod.getKeyCount(stuAnswerTxtWord.trim()," ")+1
        // Text made only of whitespace, or the placeholder, hides the count rather than showing 1.
        if(stuAnswerTxtWord.trim().isEmpty()||stuAnswerTxtWord=="未填写"){
            rootView!!.findViewById<TextView>(R.id.TvStuWordCount).visibility= View.GONE
        }else {
            rootView!!.findViewById<TextView>(R.id.TvStuWordCount).visibility= View.VISIBLE
            rootView!!.findViewById<TextView>(R.id.TvStuWordCount).text=
                Html.fromHtml(activity.resources.getString(R.string.aibk_zw_word_count_blue,wordCount)
                    .toString())
        }

        var state=(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[selectIndex].state
        var ScoreRate=(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[selectIndex].scoreRate
        var EvalScore=(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[selectIndex].evalScore
        rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).text = "【作答得分率】"
        // A state of zero or below shows "--" in blue and skips the score rate.
        if (state<=0){
            rootView!!.findViewById<TextView>(R.id.TvItemScore).text="--"
            rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooBlue))
            rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooBlue))
            rootView!!.findViewById<TextView>(R.id.TvItemScore).setTextColor(activity.resources.getColor(R.color.lancoooBlue))
        } else {
            if (ScoreRate>=0.6){
                rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooGreen))
                rootView!!.findViewById<TextView>(R.id.TvItemScore).setTextColor(activity.resources.getColor(R.color.lancoooGreen))
            } else {
                rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooRed))
                rootView!!.findViewById<TextView>(R.id.TvItemScore).setTextColor(activity.resources.getColor(R.color.lancoooRed))
            }
            // evalScore is scaled by 100 and formatted with zero decimals, so 0.75 becomes "75%".
            rootView!!.findViewById<TextView>(R.id.TvItemScore).text=ZenrerenMethod.killlingDouble(ZenrerenMethod.formatDouble(EvalScore.toDouble()*100,0))+"%"
        }

        val ItemAnswer=(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[selectIndex].itemAnswer
        // The reference answer is rendered with CSS styling in the WebView.
        WebStyleUtils.showWebViewCssStyle(
            activity,
            rootView!!.findViewById(R.id.WvItemAnswer), ItemAnswer, false
        )

        var AnalysisStr=(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[selectIndex].itemAnalysis
    // An empty analysis is replaced by the aibk_no_text string before it is drawn.
    if (AnalysisStr.isEmpty()) AnalysisStr=activity.getString(R.string.aibk_no_text)
    CustomTextViewToPicture(activity, rootView!!.findViewById(R.id.TvItemAnalysis), AnalysisStr)
}

    /**
     * Reads the comment again by selectIndex. The text is built as the label, then the comment,
     * then the link text, and each end gets its own clickable span.
     */
    private fun showComment(tvComment: TextView) {
        var teacherComment=(sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[selectIndex].comment?:""
        if(teacherComment.isNotEmpty()){
            val lookString = "批改详情>>"
            val sourceString = "【评语】$teacherComment$lookString"
            // indexOf finds the first match. If the comment itself contains the link text, the
            // link span lands on that earlier copy.
            val lookStartIndex = sourceString.indexOf(lookString)
            // The label starts the string, so this index is 0. The span length of 4 matches the
            // label's four characters.
            val textStartIndex = sourceString.indexOf("【评语】")
            val spInfo = SpannableString(sourceString)

            tvComment.setHintTextColor(0)

            // The link span is drawn in blue without an underline. A tap clears the highlight,
            // then opens CompositionCommentActivity with the question ID, the act ID and the
            // recommended question's ID.
            spInfo.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    avoidHintColor(widget)

                    CompositionCommentActivity.launch2(
                        requireContext(),
                        sameQuesDetail[index_A].tkModel.quesID,
                        sameQuesDetail[index_A].tkModel.actId,
                        sameQuesDetail[index_A].recQues.quesID)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#00afff")
                    ds.isUnderlineText = false
                }
            }, lookStartIndex, lookStartIndex + lookString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // This span only colours the label orange. A tap on it just clears the highlight and
            // opens nothing.
            spInfo.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    avoidHintColor(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#ff8203")
                    ds.isUnderlineText = false
                }
            }, textStartIndex, textStartIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            tvComment.text = spInfo
            // A ClickableSpan only receives taps once LinkMovementMethod is set on the TextView.
            tvComment.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Makes the tap highlight transparent, so the tapped span shows no coloured background. Views
     * that are not TextViews are left as they are.
     */
    private fun avoidHintColor(view: View) {
        if (view is TextView) {
            view.highlightColor = this.requireActivity().resources.getColor(R.color.transparent)
        }
    }
}
