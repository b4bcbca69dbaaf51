/*
 * Shows one answer item of a same-type question as an analysis page for an audio answer. It shows
 * the item number, the teacher's comment with a link to the full marking page, the student's
 * transcribed text and audio, a word count, a score rate, the reference answer and the analysis.
 * All data comes from the item picked out of sameQuesDetail by index_A, index_B and selectIndex,
 * and initView fills each view once from it. initView must set selectIndex before showComment
 * runs, because showComment reads the same item again through that field. Audio loading and
 * playback go through the audioTrackerA passed in by the caller.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.aboutAudioPlayer.KAudioTracker
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.ChildSame
import com.zenreren.znbkk.base.networkRequest.entity.ItemSame
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW.CompositionCommentActivity

/**
 * index_A picks the entry in sameQuesDetail and index_B the child in its childList. That child is
 * cast to ChildSame, so any other child type there makes every cast in this class fail.
 */
class SameChildFargmentAudioAnalysis(
    val activity: AppCompatActivity,
    val sameQuesDetail: SameQuesDetail,
    val index_A: Int,
    val index_B: Int,
    val audioTrackerA: KAudioTracker
) : KBaseFragment() {

    /**
     * Holds the root view from initView so later lookups can use it; it is null until initView
     * runs.
     */
    private var view: View? = null
    /**
     * Index into the ChildSame item list; it stays 0 unless an item is marked selected.
     */
    private var selectIndex = 0

    override fun createLayout(): Int {
        return R.layout.aibk_fragment_child_zw_analysis_audio
    }

    override fun initView(rootView: View) {

        this.view = rootView

        /*获取选中小题序号*/
        var itemSort =
            (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].itemSortIndex
        (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList.forEachIndexed { index, item ->
            if (item.selected) {
                // Later matches overwrite earlier ones, so with several selected items the last
                // one wins; with none, item 0 is shown. The list must not be empty, since item 0
                // is read before the loop.
                itemSort = item.itemSortIndex
                selectIndex = index
            }
        }

        /*设置题目号*/
        view!!.findViewById<TextView>(R.id.TvQuesNumber).setText("${itemSort}. ")


        /*获取老师评语*/
      var   comment =(sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].comment;
      // The comment comes from the selected item. A null comment is treated as empty, which hides
      // the block.
      if(comment==null) comment=""
        if (comment.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.LlItemComment).visibility = View.GONE;
        } else {
            view!!.findViewById<LinearLayout>(R.id.LlItemComment).visibility = View.VISIBLE;
            val tvItemComment = view!!.findViewById<TextView>(R.id.TvItemComment)
            // This runs after the loop above, so showComment reads the same item through
            // selectIndex.
            showComment(tvItemComment)
        }

        /*获取学生答案*/
        var stuAnswerText =
            (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].stuAnswerAudioWord

        val audioPath = (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].audioPath

        // A null or empty transcription becomes a placeholder: "not filled in" when there is no
        // audio either, and "audio only" when an audio path exists.
        if(stuAnswerText==null) {
            if(audioPath.isEmpty()) stuAnswerText="未填写"
            else stuAnswerText="仅音频作答"
        }

        if (stuAnswerText.isEmpty()) {

            if(audioPath.isEmpty()) stuAnswerText="未填写"
            else stuAnswerText="仅音频作答"
        }

        /*设置学生答案*/
        view!!.findViewById<TextView>(R.id.TvAudioTxt).text = stuAnswerText

        if(audioPath.isNotEmpty()){

            /*显示音频播放按钮*/
            view!!.findViewById<LinearLayout>(R.id.LlStuAudioAnswerView).visibility = View.VISIBLE
            // The stored path is appended to serverWithBucket, and the part after the last slash
            // becomes the second argument, so "x/y/a.mp3" gives "a.mp3".
            val audioUrl = UserInfoBean.serverWithBucket+audioPath
            val audioPath1 = audioUrl.substring(audioUrl.lastIndexOf("/") + 1);
            // The image view is handed to the tracker before the download and listener are set,
            // and a tap on it starts playback.
            audioTrackerA.setImageView(view!!.findViewById<ImageView>(R.id.IvAudioAnswer))
            audioTrackerA.downLoadAudio(activity, audioUrl, audioPath1)
            audioTrackerA.setPlayListener(object : KAudioTracker.PlayListener {
                override fun playPrepare() {
                    // The toast is posted through runOnUiThread so it reaches the main thread
                    // whichever thread invokes the callback.
                    activity.runOnUiThread{
                        MyToast.showToast("音频正在加载中...")
                    }
                }

                override fun playStart() {

                }

                override fun playFinish() {
                }
            })
            /*音频播放*/
            view!!.findViewById<ImageView>(R.id.IvAudioAnswer).setOnClickListener {
                audioTrackerA.start()
            }
        }else{

            view!!.findViewById<LinearLayout>(R.id.LlStuAudioAnswerView).visibility = View.GONE
        }

        // The word count is one more than what getKeyCount returns for the trimmed text and a
        // single space. It is computed even for placeholders but shown only for real text.
        val count = ZenrerenMethod.getKeyCount(stuAnswerText.trim(), " ") + 1
        if (stuAnswerText.trim().isEmpty() || stuAnswerText=="未填写" || stuAnswerText=="仅音频作答") {
            view!!.findViewById<TextView>(R.id.TvStuWordCount).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.TvStuWordCount).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.TvStuWordCount)
                .setText(
                    Html.fromHtml(
                        activity.resources.getString(
                            R.string.aibk_zw_word_count_blue,
                            count
                        )
                    )
                )
        }

        /*获取状态、得分率、得分*/
        val state =
            (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].state
        // state decides whether a score is shown at all; scoreRate only picks the colour, while
        // the shown number comes from evalScore.
        val scoreRate =
            (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].scoreRate
        val score =
            (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].evalScore.toDouble()

        /*设置得分标题*/

        view!!.findViewById<TextView>(R.id.TvItemScoreTitle).text = "【作答得分率】"

        //设置得分率以及字体颜色
        if (state <= 0) {    //未得分
            // With state zero or below, the score reads "--" and both labels use the blue colour.
            view!!.findViewById<TextView>(R.id.TvItemScore).text = "--"
            view!!.findViewById<TextView>(R.id.TvItemScoreTitle)
                .setTextColor(activity.resources.getColor(R.color.lancoooBlue)!!)
            view!!.findViewById<TextView>(R.id.TvItemScoreTitle)
                .setTextColor(activity.resources.getColor(R.color.lancoooBlue)!!)
            view!!.findViewById<TextView>(R.id.TvItemScore)
                .setTextColor(activity.resources.getColor(R.color.lancoooBlue)!!)

        } else {
            //设置得分率字体颜色
            if (scoreRate >= 0.6) {    //得分率不低于60%
                // The threshold is inclusive: a scoreRate of 0.6 is green and 0.59 is red.
                view!!.findViewById<TextView>(R.id.TvItemScoreTitle)
                    .setTextColor(activity.resources.getColor(R.color.lancoooGreen)!!)
                view!!.findViewById<TextView>(R.id.TvItemScore)
                    .setTextColor(activity.resources.getColor(R.color.lancoooGreen)!!)
            } else {
                view!!.findViewById<TextView>(R.id.TvItemScoreTitle)
                    .setTextColor(activity.resources.getColor(R.color.lancoooRed)!!)
                view!!.findViewById<TextView>(R.id.TvItemScore)
                    .setTextColor(activity.resources.getColor(R.color.lancoooRed)!!)
            }

            // evalScore is scaled by 100 and formatted with zero as the decimals argument, so 0.75
            // goes in as 75.0 and is followed by a percent sign.
            view!!.findViewById<TextView>(R.id.TvItemScore).text =
                ZenrerenMethod.killlingDouble(ZenrerenMethod.formatDouble(score * 100, 0)) + "%"
        }

        /*获取参考答案*/
        var itemAnswer =
            (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].itemAnswer

        /*设置参考答案*/
        WebStyleUtils.showWebViewCssStyle(
            activity,
            view!!.findViewById<WebView>(R.id.WvItemAnswer),
            itemAnswer,
            false
        )

        /*获取原题解析*/
        var itemAnalysis =
            (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].itemAnalysis

        // An empty analysis is replaced by the aibk_no_text resource instead of leaving the view
        // blank.
        if (itemAnalysis.isEmpty()) itemAnalysis = activity.getString(R.string.aibk_no_text)

        // The TextView and analysis text go to the CustomTextViewToPicture constructor; the
        // created object is not kept.
        view!!.findViewById<TextView>(R.id.TvItemAnalysis)
            .let { CustomTextViewToPicture(activity, it, itemAnalysis) }
    }

    /**
     * Builds the comment line as the label 【评语】, then the comment, then the link text 批改详情>>, with
     * each end styled by its own ClickableSpan.
     */
    private fun showComment(tvComment: TextView) {
        var comment =
            (sameQuesDetail.get(index_A).tkModel.childList[index_B] as ChildSame).itemList[selectIndex].comment;
        if (comment == null) comment = ""
        if (comment.isNotEmpty()) {
            val text = "【评语】" + comment + "批改详情>>"
            // indexOf finds the first match, so if the comment itself contains the link text, the
            // span starts there. For the comment "Good" the text has 14 characters and the link
            // spans 8 to 14.
            var positionBegin = text.indexOf("批改详情>>");
            // The label is the prefix, so this is 0, and the span length of 4 covers exactly its
            // four characters.
            val positionBegin2 = text.indexOf("【评语】")

            val style = SpannableString(text);
            // A colour int of 0 is fully transparent.
            tvComment.setHintTextColor(0);
            style.setSpan(object : ClickableSpan() {
                override fun onClick(p0: View) {

                    avoidHintColor(p0);
                    // actId and quesId come from tkModel, while examId is recQues.quesID of the
                    // same entry; all three are passed to launch2.
                    val actId = sameQuesDetail.get(index_A).tkModel.actId;
                    val quesId = sameQuesDetail.get(index_A).tkModel.quesID;
                    val examId = sameQuesDetail.get(index_A).recQues.quesID;
                    CompositionCommentActivity.launch2(requireContext(), quesId, actId, examId)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#00afff")
                    ds.isUnderlineText = false
                }
            }, positionBegin, positionBegin + "批改详情>>".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // This span only clears the highlight on tap; it exists to colour the label.
            style.setSpan(object : ClickableSpan() {
                override fun onClick(p0: View) {
                    avoidHintColor(p0);
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#ff8203")
                    ds.isUnderlineText = false
                }
            }, positionBegin2, positionBegin2 + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvComment.setText(style)
            // Without LinkMovementMethod, the TextView would not deliver taps to the
            // ClickableSpans.
            tvComment.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Sets the tapped TextView's highlight colour to the transparent resource so a tapped span
     * shows no selection tint.
     */
    private fun avoidHintColor(view: View) {
        if (view is TextView) {
            view.setHighlightColor(requireActivity().resources.getColor(R.color.transparent))
        }
    }

}
