/*
 * Shows the analysis of one graded sub-item of a question, reading every value from
 * PaperAnalysisInfor through the three indices passed in. initView fills the given view in one
 * pass: the question number, then the score and its colour, the student's text answer, playback of
 * recorded answers, the word count, the teacher comment, the reference answer and the analysis.
 * The scoring-item index found first is reused when reading the score, state and answer. Two
 * KAudioTracker instances share the recordings and pause each other when both are in use.
 * showComment builds the comment text, whose link opens CompositionCommentActivity.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW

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
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfor
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.paperAnalysis.AnalysisInforIndexHelp

/**
 * index_A picks the entry in typeList, index_B the entry in quesAnswerList (and in quesDetailList
 * for the comment link), and index_C the entry in childAnswerList; every lookup in this class goes
 * through these three.
 */
class AnalysisChildFargmentAudio(val hostActivity: AppCompatActivity,
                                 val paperAnalysisInfor: PaperAnalysisInfor,
                                 val index_A: Int, val index_B: Int, val index_C: Int) : KBaseFragment() {
    private lateinit var rootView: View
    /**
     * Position in the child's itemList of the selected scoring item; stays 0 when no item is
     * marked selected.
     */
    private var selectIndex = 0
    override fun createLayout(): Int {
        return R.layout.aibk_fragment_child_zw_analysis_audio
    }

    /**
     * Tracker A plays the first or only recording; tracker B plays the second recording, which
     * only genre 34 uses. Both get createAudioTrack at the start of initView, before any download.
     */
    private val audioTrackerA = KAudioTracker()
    private val audioTrackerB = KAudioTracker()
    /**
     * Server prefix that is prepended to relative audio paths; chosen by isOneOnOne at the start
     * of initView.
     */
    private var serverWithBucket = ""

    override fun initView(view: View) {
        rootView = view
        if (paperAnalysisInfor.isOneOnOne) {
            serverWithBucket = UserInfoBean.serverWithBucket_1v1
        } else {
            serverWithBucket = UserInfoBean.serverWithBucket
        }

        audioTrackerA.createAudioTrack()
        audioTrackerB.createAudioTrack()

        // The default number comes from the first item's itemSortIndex. The loop replaces it with
        // itemIndex of a selected item; if several are selected, the last one wins because each
        // match overwrites both values.
        val itemList = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).itemList
//评分点
        var questionIndex = itemList[0].itemSortIndex
        val itemAnalysisList = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList
        itemAnalysisList.forEachIndexed { index, itemAnalysisBean ->
            if (itemAnalysisBean.selected) {
                questionIndex = itemAnalysisBean.itemIndex.toString()
                selectIndex = index
            }
        }
        rootView.findViewById<TextView>(R.id.TvQuesNumber).text = "$questionIndex. "

//小题分
        val childEvalScore = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].evalScore
        val childStuScore = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList[selectIndex].scoreRate
        val childStuState = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList[selectIndex].state
        val genreID = paperAnalysisInfor.typeList[index_A].genreID
        // State 0 shows "--" in blue whatever the rate. Otherwise scoreRate picks the colour (0.6
        // is green, 0.55 is red), and the text is evalScore followed by 分.
        if (childStuState == 0) {
            rootView.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(hostActivity.resources.getColor(R.color.lancoooBlue))
            rootView.findViewById<TextView>(R.id.TvItemScore).setTextColor(hostActivity.resources.getColor(R.color.lancoooBlue))
            rootView.findViewById<TextView>(R.id.TvItemScore).text = "--"
        } else {
            if (childStuScore >= 0.6) {
                rootView.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(hostActivity.resources.getColor(R.color.lancoooGreen))
                rootView.findViewById<TextView>(R.id.TvItemScore).setTextColor(hostActivity.resources.getColor(R.color.lancoooGreen))
            } else {
                rootView.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(hostActivity.resources.getColor(R.color.lancoooRed))
                rootView.findViewById<TextView>(R.id.TvItemScore).setTextColor(hostActivity.resources.getColor(R.color.lancoooRed))
            }
            rootView.findViewById<TextView>(R.id.TvItemScore).text = childEvalScore + "分"
        }

//文本作答
        var stuAnswerTxt = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].stuAnswer
        val stuAnswerAudio = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].audioPath

        // An empty text answer is replaced by a placeholder: 未填写 when there is no audio either,
        // 仅音频作答 when there is only audio. The placeholder then also passes through Html.fromHtml.
        if (stuAnswerTxt.isEmpty()) {
            if (stuAnswerAudio.isEmpty()) {
                stuAnswerTxt = "未填写"
            } else {
                stuAnswerTxt = "仅音频作答"
            }
        }
        rootView.findViewById<TextView>(R.id.TvAudioTxt).text = Html.fromHtml(stuAnswerTxt)

        //语音作答
        if (genreID == 34) {
            rootView.findViewById<ImageView>(R.id.IvAudioAnswer2).visibility = View.VISIBLE
            if (stuAnswerAudio.isNotEmpty()) {
                rootView.findViewById<LinearLayout>(R.id.LlStuAudioAnswerView).visibility = View.VISIBLE
                // The file name is the text after the last "/" of the full path, so a path ending
                // in "dir/a.mp3" gives "a.mp3". A path with no "/" keeps the whole string, because
                // lastIndexOf returns -1 and the substring starts at 0.
                val fullPathA = serverWithBucket + stuAnswerAudio.split("|")[0]
                val audioFileNameA = fullPathA.substring(fullPathA.lastIndexOf("/") + 1)
                audioTrackerA.setImageView(rootView.findViewById<ImageView>(R.id.IvAudioAnswer))
                audioTrackerA.downLoadAudio(hostActivity, fullPathA, audioFileNameA)

                // Starting A pauses B (and the listener on B pauses A), so the two recordings do
                // not play over each other. playPrepare posts its toast through runOnUiThread.
                audioTrackerA.setPlayListener(object : KAudioTracker.PlayListener {
                    override fun playPrepare() {
                        this@AnalysisChildFargmentAudio.hostActivity.runOnUiThread {
                            MyToast.showToast("音频正在加载中...")
                        }
                    }

                    override fun playStart() {
                        audioTrackerB.pause()
                    }

                    override fun playFinish() {
                    }
                })

                // Tapping the first icon starts tracker A.
                rootView.findViewById<ImageView>(R.id.IvAudioAnswer).setOnClickListener {
                    audioTrackerA.start()
                }

                // For genre 34, audioPath holds up to two paths joined by "|". The first goes to
                // tracker A and the second, when present, to tracker B.
                if (stuAnswerAudio.split("|").size > 1) {
                val fullPathB = serverWithBucket + stuAnswerAudio.split("|")[1]
                val audioFileNameB = fullPathB.substring(fullPathB.lastIndexOf("/") + 1)
                audioTrackerB.setImageView(rootView.findViewById<ImageView>(R.id.IvAudioAnswer2))
                audioTrackerB.downLoadAudio(hostActivity, fullPathB, audioFileNameB)
                audioTrackerB.setPlayListener(object : KAudioTracker.PlayListener {
                    override fun playPrepare() {
                        this@AnalysisChildFargmentAudio.hostActivity.runOnUiThread {
                            MyToast.showToast("音频正在加载中...")
                        }
                    }

                    override fun playStart() {
                        audioTrackerA.pause()
                    }

                    override fun playFinish() {
                    }
                })
                rootView.findViewById<ImageView>(R.id.IvAudioAnswer2).setOnClickListener {
                    audioTrackerB.start()
                }
                }

            } else {
                rootView.findViewById<LinearLayout>(R.id.LlStuAudioAnswerView).visibility = View.GONE
            }
        } else {
            rootView.findViewById<ImageView>(R.id.IvAudioAnswer2).visibility = View.GONE
            // audioPath is used unsplit here, so a "|" would stay inside the URL. Tracker B gets
            // no path and no listener.
            if (stuAnswerAudio.isNotEmpty()) {
                rootView.findViewById<LinearLayout>(R.id.LlStuAudioAnswerView).visibility = View.VISIBLE
                val fullPathA = serverWithBucket + stuAnswerAudio
                val audioFileNameA = fullPathA.substring(fullPathA.lastIndexOf("/") + 1)
                audioTrackerA.setImageView(rootView.findViewById<ImageView>(R.id.IvAudioAnswer))
                audioTrackerA.downLoadAudio(hostActivity, fullPathA, audioFileNameA)
                audioTrackerA.setPlayListener(object : KAudioTracker.PlayListener {
                    override fun playPrepare() {
                        this@AnalysisChildFargmentAudio.hostActivity.runOnUiThread {
                            MyToast.showToast("音频正在加载中...")
                        }
                    }

                    // Nothing is paused here, because tracker B never plays in this branch.
                    override fun playStart() {
                    }

                    override fun playFinish() {
                    }
                })
                rootView.findViewById<ImageView>(R.id.IvAudioAnswer).setOnClickListener {
                    audioTrackerA.start()
                }
            } else {
                rootView.findViewById<LinearLayout>(R.id.LlStuAudioAnswerView).visibility = View.GONE
            }
        }

        //字数统计
        val wordCount = ZenrerenMethod.getKeyCount(stuAnswerTxt.trim(), " ") + 1
        // Compared against the placeholders because stuAnswerTxt may have been overwritten above;
        // a placeholder must not get a word count.
        if (stuAnswerTxt.trim().isNotEmpty()
                && stuAnswerTxt != "未填写"
                && stuAnswerTxt != "仅音频作答") {
            rootView.findViewById<TextView>(R.id.TvStuWordCount).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.TvStuWordCount).text = Html.fromHtml(hostActivity.resources.getString(R.string.aibk_zw_word_count_blue, wordCount))
        } else {
            rootView.findViewById<TextView>(R.id.TvStuWordCount).visibility = View.GONE
        }

        // 评语
        val comment = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].comment
        // A null or empty comment hides the whole row. showComment reads the same field again and
        // uses ?: "" for null.
        if (comment.isNullOrEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.LlItemComment).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.LlItemComment).visibility = View.VISIBLE
            showComment(rootView.findViewById<TextView>(R.id.TvItemComment))
        }

        // 答案
        val itemAnswer = itemAnalysisList[selectIndex].itemAnswer
        WebStyleUtils.showWebViewCssStyle(hostActivity, rootView.findViewById<WebView>(R.id.WvItemAnswer), itemAnswer, false)

//解析
        var childAnalysis = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).childAnalysis
        if (childAnalysis.isEmpty()) {
            childAnalysis = hostActivity.getString(R.string.aibk_no_text)
        }
        CustomTextViewToPicture(hostActivity, rootView.findViewById<TextView>(R.id.TvItemAnalysis), childAnalysis)

    }

    //显示评语，点击跳转到批改详情
    private fun showComment(tvComment: TextView) {
        // Nothing is set when the comment is empty, so the TextView keeps whatever text it already
        // had.
        val comment = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].comment ?: ""
        if (comment.isNotEmpty()) {
            // The label 【评语】 is 4 characters at index 0, and the link 批改详情>> is 6 characters at
            // the end. For comment "Good" the content has 14 characters, start is 8 and the link
            // span covers 8 to 14.
            val content = "【评语】"+ comment + "批改详情>>"
            val start = content.indexOf("批改详情>>")
            val startComment = content.indexOf("【评语】")
            val mSpannableString = SpannableString(content)
            // Only the hint colour changes here; the highlight shown on tap is cleared separately
            // by avoidHintColor.
            tvComment.setHintTextColor(Color.TRANSPARENT)
            //设置Span
            mSpannableString.setSpan(object : ClickableSpan() {
                // Opens CompositionCommentActivity with the paper's paperID and the quesID of the
                // question at index_B in quesDetailList.
                override fun onClick(widget: View) {
                    avoidHintColor(widget)
                    val paperID = paperAnalysisInfor.paperID
                    val quesID = paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].quesID
                    CompositionCommentActivity.launch(requireContext(),paperID,quesID)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 设置文字的颜色
                    ds.setColor(Color.parseColor("#00afff"))
                    // 去掉下划线
                    ds.setUnderlineText(false)
                }
            }, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The label is a ClickableSpan so that updateDrawState can give it its own orange
            // colour; its click does nothing beyond clearing the highlight.
            mSpannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    avoidHintColor(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 设置文字的颜色
                    ds.setColor(Color.parseColor("#ff8203"))
                    // 去掉下划线
                    ds.setUnderlineText(false)
                }
            }, startComment, startComment + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            //设置文本
            tvComment.text = mSpannableString
            //设置点击事件生效
            tvComment.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    /**
     * Makes the tapped span's selection highlight transparent; views that are not TextViews are
     * left alone.
     */
    private fun avoidHintColor(view: View) {
        if (view is TextView) {
            view.highlightColor = requireActivity().resources.getColor(R.color.transparent)
        }
    }
}
