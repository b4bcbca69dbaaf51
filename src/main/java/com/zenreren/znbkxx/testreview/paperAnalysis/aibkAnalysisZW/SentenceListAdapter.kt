/*
 * Shows an expandable two-level list with sentence headers as view type 0 and comment rows as view
 * type 1. Each item must be a MultiItemEntity whose type matches the cast used in convert.
 * Clicking a header asks the library to expand or collapse it at its current position, which
 * inserts or removes the comment rows under that header.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis.aibkAnalysisZW

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenreren.znbkk.base.bean.Comment
import com.zenreren.znbkk.base.bean.Sentence
import com.zenreren.znbkk.base.utils.HtmlUtils
import com.zenreren.znbkxx.testreview.R

class SentenceListAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(
    data
) {
    init {
        addItemType(0, R.layout.item_sentence_title)
        addItemType(1,  R.layout.item_sentence_sub)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val view = helper.itemView

        // The view type decides the cast. A Sentence must report type 0 and a Comment type 1, or
        // the cast throws ClassCastException.
        when (helper.itemViewType) {
            0 -> {
                val sentence = item as Sentence
                view.findViewById<TextView>(R.id.tv_sentence).setText((sentence.index + 1).toString() + "." + sentence.sntOri)
                if (sentence.isExpanded) {
                    view.findViewById<View>(R.id.v_line).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.aibk_icon_arrow_black_up)
                } else {
                    view.findViewById<View>(R.id.v_line).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.aibk_icon_arrow_black_down)
                }
                // layoutPosition is read at click time, so the right header is toggled even after
                // earlier expansions have shifted the rows.
                view.setOnClickListener {
                    if (sentence.mExpanded)
                        collapse(helper.layoutPosition)
                    else
                        expand(helper.layoutPosition)
                }
            }
            1 -> {
                val comment = item as Comment
                // Type values other than these four set no icon.
                when (comment.type) {
                    "error" ->
                        view.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.mipmap.aibk_icon_wrong)
                    "great" ->
                        view.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.mipmap.aibk_icon_recommended)
                    "error_trp" ->
                        view.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.mipmap.aibk_icon_tips)
                    "warn" ->
                        view.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.mipmap.aibk_icon_warns)
                }
                // Bold spans in the message become blue text, and then the category is put in
                // front in bold. For example, msg "use <b>went</b>" with cat "Tense" becomes
                // "<b>[Tense]</b>use <font color="#0099ff">went</font>". Because the category is
                // added after the replacement, its own <b> is kept.
                var s = comment.msg.replace("<b>", "<font color=\"#0099ff\">")
                s = s.replace("</b>", "</font>")
                s = "<b>[" + comment.cat + "]</b>" + s
                view.findViewById<TextView>(R.id.tv_comment).text =  HtmlUtils.setText(s)
            }
        }

    }
}
