/*
 * Binds a two-level analysis list for one sub-question, picked by index_A, index_B and index_C.
 * Row 0 shows the sub-question stem and number. Every later row shows one small item: the
 * student's answer or photo, the marked score, the standard answer and the analysis. Item data
 * comes from the bean returned by AnalysisInforIndexHelp.getChildListBean. Answer and score data
 * comes from typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C], which must have
 * at least as many items as that bean's itemList.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZHT

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfor
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.widget.CustomTextViewToPicture
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.paperAnalysis.AnalysisInforIndexHelp

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 说明：一般多空题下子题获取
 */
class AnalysisAdapterChildJdt(
    val activity: AppCompatActivity,
    val paperAnalysisInfor: PaperAnalysisInfor,
    val index_A: Int,
    val index_B: Int,
    val index_C: Int
) : KBaseRecyclerAdapter() {

    /**
     * Returning the position makes every row its own view type. RecyclerView only reuses views
     * within one type, so a view bound for one position is never rebound for another.
     */
    override fun getItemViewType(position: Int): Int {
        return position//根据不同type加载不同的layout
    }

    /**
     * Ids are simply the positions, which stay stable because rows never reorder.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Row 0 inflates the stem layout and every other row inflates the item layout. This split must
     * match onBindViewHolder, which branches on the same position test.
     */
    override fun getHolderView(parent: ViewGroup, position: Int): View {
        val view = if (position == 0) {
            LayoutInflater.from(activity as Context)
                .inflate(R.layout.aibk_adapter_item_childask, parent, false)
        } else {
            LayoutInflater.from(activity as Context)
                .inflate(R.layout.aibk_adapter_analysis_item_child_jdt, parent, false)
        }
        return view
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        if (position == 0) {
            // This is a var because the "g" branch replaces it with a fixed instruction for
            // genreID 39 or 41.
            var childAsk = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).childAsk
            val genreID = paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].genreID
            // Reads itemList[0] when present. With an empty itemList the count is 1 and the
            // number stays blank.
            val childSizeCurrent = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).itemList.getOrNull(0)?.sortIndex ?: ""
            val childAnswerType = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).childAnswerType
            val typeNo = paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].typeNo//子题类型
            // typeNo only decides which header views are visible. Any typeNo not listed here
            // leaves the visibility set in the layout file.
            when (typeNo) {
                "Q" -> {
                    if (paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].childList.size == 1) {//子题数量只有1个！
                        holder.convertView.findViewById<TextView>(R.id.TvChildAskPositionX).visibility = View.GONE//子题题号
                        holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.GONE//题干
                    } else {
                        holder.convertView.findViewById<TextView>(R.id.TvChildAskPositionX).visibility = View.VISIBLE//子题题号
                        holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.VISIBLE//题干
                    }
                }
                "X", "G" -> {
                    holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.VISIBLE//题干
                }
                "k" -> {
                    if (childAnswerType == 32) {
                        holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.GONE
                    } else {
                        holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.VISIBLE
                    }
                }
                "b", "V", "d" -> {
                    // This checks quesChildNum, not childList.size as the "Q" branch does. With
                    // exactly one child the number is shown and the stem is always hidden.
                    if (paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].quesChildNum == 1) {
                        holder.convertView.findViewById<TextView>(R.id.TvChildAskPositionX).visibility = View.VISIBLE//子题题号
                    } else {
                        holder.convertView.findViewById<TextView>(R.id.TvChildAskPositionX).visibility = View.GONE//子题题号
                    }
                    holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.GONE//题干
                }
                "g" -> {
                    when (genreID) {
                        39//英译汉
                        ,
                        41//汉译英
                        -> {
                            if (genreID == 39) {
                                childAsk = "请将上面的英文篇章翻译成中文"
                            } else if (genreID == 41) {
                                childAsk = "请将上面的中文篇章翻译成英文"
                            }
                            holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.VISIBLE//题干
                        }
                        else -> {
                            // Here the stem is hidden when the parent question's quesBody is
                            // empty, not when childAsk itself is empty.
                            if (paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].quesBody.isEmpty()) {
                                //"题干为空"
                                holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.GONE//题干
                            } else {
                                holder.convertView.findViewById<TextView>(R.id.TvChildAsk).visibility = View.VISIBLE//题干
                            }
                        }
                    }
                }
            }
            // The number text is set even when the view was hidden above. Changing only the
            // visibility later is enough to show it.
            holder.convertView.findViewById<TextView>(R.id.TvChildAskPositionX).text = "$childSizeCurrent. "//子题题号
            CustomTextViewToPicture(activity, holder.convertView.findViewById(R.id.TvChildAsk), childAsk)//题干
            // The audio icon in the header is always hidden by this adapter.
            holder.convertView.findViewById<ImageView>(R.id.IvChildAudioPlayA).visibility = View.GONE
        } else {
            // Item rows are offset by one because row 0 is the header. For example, position 3
            // reads itemList[2] both here and in the answer lists.
            val sortIndexType = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).sortIndexType//子题小题的题号类型（0无题号）
            val itemList = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).itemList
            val childItemSizeCurrent = itemList[position - 1].sortIndex//小题序号
            val itemAnswer = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).itemList[position - 1].itemAnswer//子子题的答案
            val itemAnalysis = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).itemList[position - 1].itemAnalysis//子子题的解析
            var stuAnswer = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList[position - 1].stuAnswer//学生答题答案
            var stuAnswerPic = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList[position - 1].imagePath//照片答题图片路径
            val itemScore = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList[position - 1].evalScore//小小题得分
            val itemScoreB = BigDecimal(itemScore)

            val itemTotalScore = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList[position - 1].totalScore.toString()//小子题总分
            // The total is normalised to one decimal with HALF_UP, e.g. 5 becomes 5.0 and 2.25
            // becomes 2.3. This makes it line up with the one-decimal score in the state branch.
            val itemTotalScoreB = BigDecimal(itemTotalScore).setScale(1, RoundingMode.HALF_UP)

            val itemState = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList[position - 1].state//状态字段(0评阅中)

            val itemScoreRate = paperAnalysisInfor.typeList[index_A].quesAnswerList[index_B].childAnswerList[index_C].itemList[position - 1].scoreRate//子子题的得分率(用于显示颜色)

            // A non-empty imagePath is treated as relative and prefixed with
            // UserInfoBean.serverWithBucket. A failed load shows the broken-photo icon.
            if (stuAnswerPic.isEmpty()) {
                holder.convertView.findViewById<ImageView>(R.id.IvStuAnswerPicture).visibility = View.GONE
            } else {
                stuAnswerPic = UserInfoBean.serverWithBucket + stuAnswerPic
                holder.convertView.findViewById<ImageView>(R.id.IvStuAnswerPicture).visibility = View.VISIBLE
                Glide.with(activity).load(stuAnswerPic).error(R.mipmap.aibk_icon_photo_broken)
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.convertView.findViewById(R.id.IvStuAnswerPicture))
            }
            // The placeholder is used only when there is neither text nor a photo. A photo-only
            // answer keeps an empty text, which showStuAnswerInput then collapses.
            if (stuAnswer.isEmpty() && stuAnswerPic.isEmpty()) {
                stuAnswer = "未填写"
            }
            if (sortIndexType == 0) {
                holder.convertView.findViewById<TextView>(R.id.TvChildAskPositionY).visibility = View.GONE
            } else {
                holder.convertView.findViewById<TextView>(R.id.TvChildAskPositionY).visibility = View.VISIBLE
                holder.convertView.findViewById<TextView>(R.id.TvChildAskPositionY).text = "$childItemSizeCurrent. "//小题题号
            }

            showStuAnswerInput(holder.convertView.findViewById(R.id.TvStuAnswer), stuAnswer)//学生答案

            // State 0 shows the reviewing label in blue. States 1 to 3 show the coloured, rounded
            // score. Any other state leaves TvItemScore with the text and colour from the layout.
            when (itemState) {
                0 -> {//评阅中
                    holder.convertView.findViewById<TextView>(R.id.TvItemScore).text = activity.getString(R.string.aibk_state_reviewing)//第1位置
                    holder.convertView.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooBlue))
                    holder.convertView.findViewById<TextView>(R.id.TvItemScore).setTextColor(activity.resources.getColor(R.color.lancoooBlue))
                }
                1, 2, 3 -> {//子子题得分率 及小小题分值spannable2
                    // The threshold is inclusive, so a rate of exactly 0.6 is green and anything
                    // below it is red.
                    if (itemScoreRate >= 0.6) {//得分率，统一显示绿色
                        holder.convertView.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooGreen))
                        holder.convertView.findViewById<TextView>(R.id.TvItemScore).setTextColor(activity.resources.getColor(R.color.lancoooGreen))
                    } else {
                        holder.convertView.findViewById<TextView>(R.id.TvItemScoreTitle).setTextColor(activity.resources.getColor(R.color.lancoooRed))
                        holder.convertView.findViewById<TextView>(R.id.TvItemScore).setTextColor(activity.resources.getColor(R.color.lancoooRed))
                    }
                    // 小题得分<总分
                    // 0.25<=(0.25-0.74)   四舍五入0.5
                    // 0.75<=(0.75-0.99)   四舍五入1
                    var itemScoreTemp = itemScoreB.toInt()
                    var spannable2: BigDecimal//小题得分
                    // The score is snapped to the nearest half point by its fraction: below .25
                    // rounds down to the whole number, .25 up to .75 becomes .5, and .75 or more
                    // goes to the next whole. For example, 3.3 becomes 3.5, 3.8 becomes 4.0 and
                    // 3.1 becomes 3.0. The HALF_DOWN setScale never rounds these values; it only
                    // fixes one decimal place.
                    if (itemScoreB < BigDecimal((itemScoreTemp + 0.25).toString())) {
                        spannable2 = BigDecimal.valueOf(itemScoreTemp.toLong()).setScale(1, RoundingMode.HALF_DOWN)//四舍五入
                    } else if (itemScoreB < BigDecimal((itemScoreTemp + 0.75).toString())) {
                        spannable2 = BigDecimal((itemScoreTemp + 0.5).toString()).setScale(1, RoundingMode.HALF_DOWN)//四舍五入
                    } else {
                        itemScoreTemp++
                        spannable2 = BigDecimal.valueOf(itemScoreTemp.toLong()).setScale(1, RoundingMode.HALF_DOWN)//四舍五入
                    }
                    // This shows the snapped score over the scaled total, e.g. an evalScore of 3.3
                    // out of 5 displays "3.5/5.0".
                    holder.convertView.findViewById<TextView>(R.id.TvItemScore).text = "$spannable2/$itemTotalScoreB"//第1位置
                }
            }

            // The standard answer and the analysis are reshaped by the ZenrerenMethod helpers and
            // then rendered with CustomTextViewToPicture, like the stem.
            CustomTextViewToPicture(activity, holder.convertView.findViewById(R.id.TvItemAnswer), ZenrerenMethod.getNewItemAnswer(itemAnswer, false))//标准答案
            CustomTextViewToPicture(activity, holder.convertView.findViewById(R.id.TvItemAnalysis), ZenrerenMethod.getNewItemAnalysis(itemAnalysis))//解析
        }
    }

    /**
     * The extra 1 is the header row. An empty itemList still yields one row, the stem alone.
     */
    override fun getItemCount(): Int {
        return getItemTotalSize() + 1//首行为子题题干
    }

    /**
     * The bean is looked up again on every call rather than cached. A change to the underlying
     * data shows up on the next layout pass.
     */
    private fun getItemTotalSize(): Int {
        val itemList = AnalysisInforIndexHelp.getChildListBean(paperAnalysisInfor, index_A, index_B, index_C).itemList
        return itemList.size
    }


    //单空或多空答案显示
    private fun showStuAnswerInput(tvStuAnswer: TextView, result: String) {
        // An empty answer collapses the view to 1 pixel unless genreID is 39, 27, 38 or 50; those
        // keep WRAP_CONTENT. For example, a photo-only answer in genre 39 keeps an empty
        // wrap-height line, while the same answer in other genres is squeezed out.
        val linearParams = tvStuAnswer.layoutParams //取控件textView当前的布局参数
        if (result.isEmpty()) {
            //根据条件更新；
            val genreID = paperAnalysisInfor.typeList[index_A].quesDetailList[index_B].genreID
            when (genreID) {
                39, 27, 38, 50 -> {
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT//l控制高度
                }
                else -> {
                    linearParams.height = 1//l控制高度
                }
            }
        } else {
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT//l控制高度
        }
        // The params are assigned back so the view requests a new layout with the changed height.
        // Mutating the object alone does not trigger a relayout.
        tvStuAnswer.layoutParams = linearParams //使设置好的布局参数应用到控件tv
        tvStuAnswer.text = result
    }
}
