/*
 * Binds each HastenCallBean to an item_message row. The title names the paper, and the state line
 * follows isSubmit.
 */
package com.zenreren.znbkxx.homework.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenreren.znbkk.base.bean.HastenCallBean
import com.zenreren.znbkxx.homework.R

/** A teacher's reminder: the paper (and its set) and whether it was handed in. */
class MessageAdapter(data: List<HastenCallBean>) :
    BaseQuickAdapter<HastenCallBean, BaseViewHolder>(R.layout.item_message, data) {

    /**
     * For example, paperName X with an empty setName gives 老师提醒你完成：X, and with setName S it gives
     * 老师提醒你完成：X(S).
     */
    override fun convert(helper: BaseViewHolder, item: HastenCallBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_message_title).text =
            if (item.setName.isEmpty()) "老师提醒你完成：${item.paperName}" else "老师提醒你完成：${item.paperName}(${item.setName})"
        helper.itemView.findViewById<TextView>(R.id.tv_message_state).text = if (item.isSubmit) "已提交，点击查看分析" else "未提交，点击去作答"
    }
}
