/*
 * Shows the analysis of one photo-answered item:
 * sameQuesDetail[index_A].tkModel.childList[index_B] picks the child question, and initView first
 * sets selectIndex to the selected item, then fills the view from that item, top to bottom. Answer
 * photos come from the '|'-separated imagePath. They become LocalMedia entries prefixed with
 * UserInfoBean.serverWithBucket and appear in a three-column grid, where a tap opens a full-screen
 * preview. The score rate, the comment, the standard answer and the analysis follow. showComment
 * reads the same selectIndex, so it must run after initView has set it.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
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
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.utils.GlideEngine
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.WebStyleUtils
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aiPhotoPick.FullyGridLayoutManager
import com.zenreren.znbkxx.testreview.aiPhotoPick.photoAnalysisGridImageAdapter
import com.zenreren.znbkxx.testreview.aiPhotoPick.photoViewStyle
import com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW.CompositionCommentActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils

/**
 * The constructor values are kept for the fragment's lifetime. index_A and index_B fix which child
 * question is shown, and the activity serves as context for views, resources and the picture
 * selector.
 */
class SameChildFargmentImageAnalysis(
    activity: AppCompatActivity,
    val sameQuesDetail: SameQuesDetail,
    val index_A: Int,
    val index_B: Int
) :
    KBaseFragment() {


    val mActivity: AppCompatActivity = activity

    /**
     * Set in initView. Every later findViewById goes through !!, so initView must run before any
     * of them.
     */
    private var rootView: View? = null
    /**
     * Index into itemList of the item shown. It stays 0 when no item is flagged selected, and
     * showComment relies on the value initView leaves here.
     */
    private var selectIndex = 0

    //选择照片
    private var selectList: MutableList<LocalMedia?> = ArrayList()


    override fun createLayout(): Int {
        return R.layout.aibk_fragment_child_zw_analysis_image
    }

    override fun initView(view: View) {
        rootView = view

        // Starting from item 0 means the number is set even when nothing is selected. itemList
        // must not be empty, or this indexing throws.
        var itemSortIndex = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[selectIndex].itemSortIndex
        var selectInde = 0
        // Each selected item overwrites both values, so the last selected one wins: flags [false,
        // true, true] leave selectIndex at 2.
        for (same in sameQuesDetail[index_A].tkModel.childList[index_B].itemList) {
            if (same.selected) {
                itemSortIndex = same.itemSortIndex
                selectIndex = selectInde
            }
            selectInde++
        }
        // The sort index is shown with a trailing ". ", e.g. 3 becomes "3. ".
        rootView!!.findViewById<TextView>(R.id.TvQuesNumber).text = "$itemSortIndex. "


        val eimgName = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[selectIndex].imagePath
        // With no image path the grid is hidden and none of the adapter or preview setup below
        // runs.
        if (!eimgName.isNullOrEmpty()) {
            rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).visibility = View.VISIBLE

            //选择返回照片
            photoViewStyle.getWeChatStyleAnalysis(mActivity)
            // The three columns match the span count given to GridSpacingItemDecoration, which
            // adds 8dp gaps converted to pixels for this activity.
            val manager = FullyGridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false)
            rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).layoutManager = manager
            rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).addItemDecoration(GridSpacingItemDecoration(3, ScreenUtils.dip2px(mActivity, 8f), false))

            // genreID comes from the tkModel, not the item, so one value applies to every item of
            // the question.
            val genreID = sameQuesDetail[index_A].tkModel.genreID
            if (!eimgName.isNullOrEmpty()) {
                rootView!!.findViewById<LinearLayout>(R.id.LlNoPhotoAnswer).visibility = View.GONE

                /**
                 * 去掉图片路径中的空项
                 */
                var imgPath = eimgName
                // For genre 34 the path is rebuilt without empty segments: the pieces "a", "", "b"
                // give "a|b", because a piece is only joined with '|' once newImg already holds
                // something.
                if (genreID == 34) {
                    var newImg = ""
                    val mKeyCount = ZenrerenMethod.getKeyCount(eimgName, "|")
                    // The range is inclusive, so it reads indices 0 through mKeyCount of the array
                    // that returnArray returns.
                    for (i in 0..mKeyCount) {
                        val eimgs = ZenrerenMethod.returnArray(eimgName, "|", 1)!!
                        var newOne = eimgs[i]!!
                        if (newOne.isNotEmpty()) {
                            if (newImg.isEmpty()) {
                                newImg = newOne
                            } else {
                                newImg = "$newImg|$newOne"
                            }
                        }
                    }
                    imgPath = newImg
                }
                if (!imgPath.isNullOrEmpty()) {
                    var localMedia: LocalMedia
                    // k counts only non-empty pieces. Since selectList starts empty, each add at k
                    // lands at the end, and the list keeps the order of the path.
                    var k = -1
                    val mKeyCount = ZenrerenMethod.getKeyCount(imgPath, "|")
                    for (i in 0..mKeyCount) {
                        val eimgs = ZenrerenMethod.returnArray(imgPath, "|", 1)!!
                        var newOne = eimgs[i]!!
                        if (newOne.isNotEmpty()) {
                            k++
                            localMedia = LocalMedia()
                            // Both the display path and compressPath hold the same full address,
                            // built from the server prefix plus the stored piece.
                            localMedia.path = (UserInfoBean.serverWithBucket + newOne)
                            localMedia.compressPath = (UserInfoBean.serverWithBucket + newOne)
                            selectList.add(k, localMedia)
                        }
                    }
                }
            } else {
                rootView!!.findViewById<LinearLayout>(R.id.LlNoPhotoAnswer).visibility = View.VISIBLE
            }


            var photoAnalysisAdapter = photoAnalysisGridImageAdapter(mActivity)
            photoAnalysisAdapter.setList(selectList)
            // The adapter gets the list built above and a maximum of 9.
            photoAnalysisAdapter.setSelectMax(9)
            rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).adapter = photoAnalysisAdapter
            // A tap reads the adapter's own data rather than the outer selectList. Only media
            // whose mime type maps to TYPE_IMAGE opens the external preview at the tapped
            // position; the preview reads the style that getWeChatStyleAnalysis was called for
            // above, and other types do nothing.
            photoAnalysisAdapter.setOnItemClickListener { v, position ->
                val selectList = photoAnalysisAdapter.data
                if (selectList.isNotEmpty()) {
                    val media = selectList[position]
                    val mimeType = media.mimeType
                    val mediaType = PictureMimeType.getMimeType(mimeType)
                    when (mediaType) {
                        PictureConfig.TYPE_IMAGE -> // 预览图片
                            PictureSelector.create(mActivity)
                                .setPictureStyle(photoViewStyle.mPictureParameterStyle) // 预览界面样式
                                .isNotPreviewDownload(true) // 预览图片长按是否可以下载
                                .imageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
                                .openExternalPreview(position, selectList)
                    }
                }
            }
        } else {
            rootView!!.findViewById<RecyclerView>(R.id.RvPhotoAnswer).visibility = View.GONE
        }












        // state decides whether any score is shown, scoreRate picks the colour, and evalScore
        // supplies the printed number.
        val state = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[selectIndex].state
        val scoreRate = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[selectIndex].scoreRate
        val evalScore = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[selectIndex].evalScore

        /**
         * 作答得分率
         */
        rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).text = "【作答得分率】"
        // 0.6 is the pass mark for the colour: a scoreRate of 0.6 is green and 0.59 is red.
        if (state > 0) {
            if (scoreRate >= 0.6) {
                rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(mActivity.resources.getColor(R.color.lancoooGreen))
                rootView!!.findViewById<TextView>(R.id.TvItemScore).setTextColor(mActivity.resources.getColor(R.color.lancoooGreen))
            } else {
                rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(mActivity.resources.getColor(R.color.lancoooRed))
                rootView!!.findViewById<TextView>(R.id.TvItemScore).setTextColor(mActivity.resources.getColor(R.color.lancoooRed))
            }
            // evalScore is scaled to a percentage before formatting with 0 decimals, e.g. 0.85
            // becomes 85.0. That value then passes through formatDouble and killlingDouble, and
            // "%" is appended.
            rootView!!.findViewById<TextView>(R.id.TvItemScore).text = "${ZenrerenMethod.killlingDouble(ZenrerenMethod.formatDouble((evalScore.toDouble() * 100), 0))}%"
        } else {
            // With a state of 0 or below, no score exists, so the text is "--" and both labels
            // turn blue.
            rootView!!.findViewById<TextView>(R.id.TvItemScore).text = "--"
            rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(mActivity.resources.getColor(R.color.lancoooBlue))
            rootView!!.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(mActivity.resources.getColor(R.color.lancoooBlue))
            rootView!!.findViewById<TextView>(R.id.TvItemScore).setTextColor(mActivity.resources.getColor(R.color.lancoooBlue))
        }

        /**
         * 智能批改评语
         */
        val itemComment = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[selectIndex].comment ?: ""
        // A null comment was mapped to "" above, so a missing comment and an empty one both hide
        // the block.
        if (itemComment.isEmpty()) {
            rootView!!.findViewById<LinearLayout>(R.id.LlItemComment).visibility = View.GONE
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.LlItemComment).visibility = View.VISIBLE

            val ViewItemComment = rootView!!.findViewById<TextView>(R.id.TvItemComment)
            showComment(ViewItemComment)
        }

        /**
         * 标准答案
         */
        val itemAnswer = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[selectIndex].itemAnswer
        // The answer string goes to WebStyleUtils together with the WebView that should display
        // it.
        WebStyleUtils.showWebViewCssStyle(mActivity, rootView!!.findViewById<WebView>(R.id.WvItemAnswer), itemAnswer, false)


        /**
         * 精彩解析
         */
        var itemAnalysis = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[selectIndex].itemAnalysis
        // An empty analysis is replaced by the aibk_no_text string, so the text view gets a
        // placeholder instead of nothing.
        if (itemAnalysis.isEmpty()) {
            itemAnalysis = mActivity.getString(R.string.aibk_no_text)
        }
        // CustomTextViewToPicture receives the activity, the target view and the text; the created
        // object is not kept.
        CustomTextViewToPicture(mActivity,rootView!!.findViewById<TextView>(R.id.TvItemAnalysis), itemAnalysis)







    }

    /**
     * 作文显示评语
     * @param tvComment
     */
    private fun showComment(tvComment: TextView) {
        // The selected item again, matching the check in initView.
        val comment = sameQuesDetail[index_A].tkModel.childList[index_B].itemList[selectIndex].comment ?: ""
        // This repeats the check initView made, so a call for an item without a comment leaves the
        // view untouched.
        if (!comment.isNullOrEmpty()) {
            // The label always starts at index 0 and the link text ends the string. For the
            // comment "好" the string has 11 characters: the label spans 0–4 and the link spans
            // 5–11. indexOf takes the first match, so if the comment itself contains the link
            // text, the link span lands on that earlier copy.
            val s = "【评语】${comment}批改详情>>"
            //找子字符串出现的位置
            val index2 = s.indexOf("批改详情>>")
            val indexPy = s.indexOf("【评语】")
            val spannableString = SpannableString(s)
            // The TextView's hint colour is set to transparent before the spans are applied.
            tvComment.setHintTextColor(Color.TRANSPARENT)
            // The link span opens CompositionCommentActivity with the tkModel's quesID and actId,
            // and with the recQues quesID as aspID. requireContext throws if the fragment is no
            // longer attached when tapped.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    avoidHintColor(widget)
                    val actId = sameQuesDetail[index_A].tkModel.actId
                    val quesID = sameQuesDetail[index_A].tkModel.quesID
                    val aspID = sameQuesDetail[index_A].recQues.quesID
                    CompositionCommentActivity.launch2(requireContext(), quesID, actId, aspID)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The link is drawn blue and without an underline; this overrides the default
                    // link look of ClickableSpan.
                    ds.color = Color.parseColor("#00afff")
                    ds.isUnderlineText = false
                }
            }, index2, index2 + "批改详情>>".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The label span is clickable only so that it can be drawn orange without an
            // underline; its click just clears the highlight.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    avoidHintColor(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#ff8203")
                    ds.isUnderlineText = false
                }
            }, indexPy, indexPy + "【评语】".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The spans are set on the string before it is assigned, so the TextView receives the
            // styled text in one step.
            tvComment.text = spannableString
            // LinkMovementMethod lets touches on the TextView reach the ClickableSpan onClick
            // methods; without it the spans would only change the drawing.
            tvComment.movementMethod = LinkMovementMethod.getInstance()
        }
    }
    /**
     * 单纯目的是设置textview点击后的背景颜色为透明
     * @param widget
     */
    private fun avoidHintColor(widget: View) {
        // Only a TextView has a highlight colour, so other views are ignored. requireActivity
        // throws if the fragment is detached at that moment.
        if (widget is TextView) {
            widget.setHighlightColor(requireActivity().resources.getColor(R.color.transparent))
        }
    }

}
