package com.zenreren.znbkxx.wrongques.adapter

import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenreren.znbkk.base.bean.ReasonType
import com.zenreren.znbkxx.wrongques.R

/**
 * One row per wrong question of a reason: its type, a short text of it and whether it was answered.
 */
class WrongQuesAdapter(typeList: List<ReasonType>) :
    BaseQuickAdapter<ReasonType, BaseViewHolder>(R.layout.aibk_item_wrong_ques, typeList) {

    override fun convert(helper: BaseViewHolder, item: ReasonType) {
        helper.itemView.findViewById<TextView>(R.id.tv_type_name).text = item.typeName
        helper.itemView.findViewById<TextView>(R.id.tv_ques_brief).text =
            Html.fromHtml(item.quesBrief, Html.FROM_HTML_MODE_LEGACY)
        helper.itemView.findViewById<TextView>(R.id.tv_state).text = if (item.wrongState == 0) "未作答" else "已作答"
    }
}
