/*
 * Fills one sub-question's analysis page for an answer given as photos. All the data comes from a
 * shared PaperAnalysisInfor, located by three indices: type, question and child answer. Everything
 * is set up once in initView. It reads the selected item, colours the score, turns the image path
 * string into a photo grid with full-screen preview, and shows the question-level comment, the
 * reference answer and the analysis. showComment builds the clickable comment text, and
 * avoidHintColor stops tapped spans from showing a highlight background.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfor
import com.zenreren.znbkk.base.utils.GlideEngine
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aiPhotoPick.FullyGridLayoutManager
import com.zenreren.znbkxx.testreview.aiPhotoPick.photoAnalysisGridImageAdapter
import com.zenreren.znbkxx.testreview.aiPhotoPick.photoViewStyle
import com.zenreren.znbkxx.testreview.paperAnalysis.AnalysisInforIndexHelp
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils

//多小题的 图片 类型
class AnalysisChildFargmentImage(private val activity: AppCompatActivity, val paperAnalysisInfor: PaperAnalysisInfor,
                                 val index_A: Int, val index_B: Int, val index_C: Int
): KBaseFragment() {

    /**
     * Set in initView and read with !! everywhere after, so showComment and every view lookup rely
     * on initView having run first.
     */
    private var rootView: View? = null
    override fun createLayout(): Int = R.layout.aibk_fragment_child_zw_analysis_image

    /**
     * Holds the LocalMedia built from the answer image path; it is cleared before each refill and
     * handed to the grid adapter.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList()
    /**
     * Position in itemList of the selected item; stays 0 when no item is selected, so the first
     * item's image and answer are shown.
     */
    private var selectIndex = 0
    override fun initView(view: View) {

        rootView = view
        //加载UI
        val childListBean = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C)
        // Default number when nothing is selected; the loop below replaces it with the selected
        // item's itemIndex.
        var quesNumber = childListBean.itemList[0].itemSortIndex //题序

        val itemSortList = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList

        // The loop never breaks, so the last selected item wins: with items 1 and 2 both selected,
        // selectIndex ends as 2.
        for (i in itemSortList.indices) {

            if (itemSortList[i].selected) {//选中的item

                quesNumber  = itemSortList[i].itemIndex.toString()//题序
                selectIndex = i
            }

        }
        //题目序号
        rootView!!.findViewById<TextView>(R.id.TvQuesNumber).text = quesNumber + ". "
        //分数
        val evalScore = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].evalScore
        val scoreRate = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].scoreRate
        val state = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].state
        // An unanswered child shows "--" in blue whatever its scoreRate.
        if (state == 0) {//未作答
            rootView!!.findViewById<TextView>(R.id.TvItemScore).text="--"
            rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooBlue))
            rootView!!.findViewById<TextView>(R.id.TvItemScore).setTextColor(activity.resources.getColor(R.color.lancoooBlue))
        } else {//已作答

            // A boundary example: scoreRate 0.6 is green, 0.59 is red.
            if (scoreRate >= 0.6) {//正确率不低于0.6为绿色 否则红色
                rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooGreen))
                rootView!!.findViewById<TextView>(R.id.TvItemScore).setTextColor(activity.resources.getColor(R.color.lancoooGreen))
            } else {
                rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooRed))
                rootView!!.findViewById<TextView>(R.id.TvItemScore).setTextColor(activity.resources.getColor(R.color.lancoooRed))
            }
            rootView!!.findViewById<TextView>(R.id.TvItemScore).text= evalScore.toString()+"分"
        }

        //学生作答图片
        val answerImage = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList[selectIndex].imagePath

        // The grid is visible only for a non-null, non-empty path; the no-photo layout below is
        // toggled to the opposite state.
        if (answerImage != null) {
            if (answerImage.isNotEmpty()) {
                rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).visibility = View.VISIBLE

                // Sets up the preview style that the click handler later reads from
                // photoViewStyle.mPictureParameterStyle.
                photoViewStyle.getWeChatStyleAnalysis(activity)
                val layoutManager: FullyGridLayoutManager
                layoutManager = FullyGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
                rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).layoutManager = layoutManager
                // Three columns with 8dp gaps; the false flag leaves no spacing at the outer
                // edges.
                val itemDecoration = GridSpacingItemDecoration(3, ScreenUtils.dip2px(activity, 8f), false)
                rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).addItemDecoration(itemDecoration)

                if (answerImage.isNotEmpty()) {
                    // The loop runs one more time than this count and reads piece i of the
                    // "|"-split path on each pass.
                    val arrayCount = ZenrerenMethod.getKeyCount(answerImage, "|")
                    selectList.clear()
                    var image_i = -1
                    for (i in 0 until arrayCount + 1) {

                        val image0 = ZenrerenMethod.returnArray(answerImage, "|", 1)!![i]!!

                        // Empty pieces are skipped, and image_i advances only on additions, so the
                        // list stays contiguous from index 0.
                        if (image0.isNotEmpty()) {

                            image_i++
                            val media = LocalMedia()
                            // Stored paths are relative; both path and compressPath get the same
                            // server-with-bucket prefix.
                            val server = UserInfoBean.serverWithBucket
                            media.path = server + image0
                            media.compressPath = server + image0
                            selectList.add(image_i, media)
                        }
                    }
                }

                val adapter = photoAnalysisGridImageAdapter(activity)
                adapter.list = selectList
                // The limit is nine photos.
                adapter.selectMax = 9

                rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).adapter = adapter

                // Only image mime types open the full-screen preview, starting at the tapped
                // position with downloading turned off; other types do nothing.
                adapter.setOnItemClickListener { view, position ->

                    val selectList = adapter.data
                    if (selectList.isNotEmpty()) {
                        val mimeType = selectList[position].mimeType
                        val mediaType = PictureMimeType.getMimeType(mimeType)
                        when (mediaType) {
                            PictureConfig.TYPE_IMAGE ->
                                // 预览图片
                                PictureSelector.create(activity)
                                    .setPictureStyle(photoViewStyle.mPictureParameterStyle)
                                    .isNotPreviewDownload(true)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, selectList)

                            else -> {
                            }
                        }
                    }
                }
            }else{
                rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).visibility = View.GONE
            }

        }else{
            rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).visibility = View.GONE
        }

        //无图片
        if (answerImage!=null && answerImage.isNotEmpty()){
            rootView!!.findViewById<LinearLayout>(R.id.LlNoPhotoAnswer).visibility = View.GONE
        }else{
            rootView!!.findViewById<LinearLayout>(R.id.LlNoPhotoAnswer).visibility = View.VISIBLE
        }

        //批改详情
        val comment = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].comment
        // The comment belongs to the question (index_A, index_B), not to the child, so every child
        // of one question shows the same comment.
        if (comment.isNullOrEmpty()) {//批改详情为空

            rootView!!.findViewById<LinearLayout>(R.id.LlItemComment).visibility = View.GONE
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.LlItemComment).visibility = View.VISIBLE
            //批改详情
            showComment(rootView!!.findViewById(R.id.TvItemComment))
        }
        //参考答案

        val answer = itemSortList[selectIndex].itemAnswer
        // The reference answer comes from the selected item, so it matches the photos shown above.
        WebStyleUtils.showWebViewCssStyle(activity,
            rootView!!.findViewById<WebView>(R.id.WvItemAnswer),answer,false)

        //解析
        var analyze = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor,
            index_A, index_B, index_C).childAnalysis

        //无内容
        if (analyze.isEmpty()){
            // A blank analysis is replaced by a placeholder string instead of leaving the view
            // empty.
            analyze = activity.getString(R.string.aibk_no_text)
        }
        CustomTextViewToPicture(activity, rootView!!.findViewById(R.id.TvItemAnalysis), analyze)

    }


    /**
     * Writes "【评语】" + comment + "批改详情>>" into tvComment. The label is orange and the trailing link
     * is blue, and tapping the link opens the composition comment screen; a null or empty comment
     * leaves the view untouched.
     */
    private fun showComment(
        tvComment: TextView
    ) {
        var comment =
            paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].comment
        // A null comment is treated as empty, so nothing is shown.
        if (comment == null) comment = ""
        if (comment.isNotEmpty()) {
            val commentAll: CharSequence

            commentAll = "【评语】${comment}批改详情>>"
            val index = commentAll.indexOf("批改详情>>")
            val commentIndex = commentAll.indexOf("【评语】")

            val spannableString0 = SpannableString(commentAll)
            // A transparent hint colour keeps any hint text invisible behind the spanned text.
            tvComment.setHintTextColor(Color.TRANSPARENT)
            // The link span opens CompositionCommentActivity for this paper and question.
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    avoidHintColor(view)

                    val context = requireContext()
                    val paperId = paperAnalysisInfor.paperID

                    val index0 = index_A
                    val index1 = index_B
                    // quesID is read from quesDetailList at the same indices used for
                    // quesAnswerList, so the two lists are read as parallel.
                    val quesID = paperAnalysisInfor.typeList[index0].quesDetailList[index1].quesID

                    CompositionCommentActivity.launch(context, paperId, quesID)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#00afff")
                    ds.isUnderlineText = false
                }
            }

            // The label span exists to colour "【评语】" orange; its click only clears the highlight.
            val clickableSpan0: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    avoidHintColor(view)
                    //防止背景变色
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#ff8203")
                    ds.isUnderlineText = false
                }
            }
            // "批改详情>>" is 6 characters and "【评语】" is 4, which is where the +6 and +4 span ends
            // come from; commentIndex is 0 because the text starts with the label.
            spannableString0.setSpan(clickableSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString0.setSpan(
                clickableSpan0,
                commentIndex,
                commentIndex + 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            tvComment.text = spannableString0
            // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive
            // taps.
            tvComment.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Sets the highlight colour to transparent so a tapped span shows no coloured background;
     * views that are not TextViews are ignored.
     */
    private fun avoidHintColor(view: View) {
        if (view is TextView) view.highlightColor =
            requireActivity().resources.getColor(R.color.transparent)
    }
}
