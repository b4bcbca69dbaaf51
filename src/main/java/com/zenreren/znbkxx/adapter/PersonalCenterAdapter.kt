/*
 * Fills the personal-center list, one row per label string. Each row's text comes from its item,
 * and its icon is chosen by the row's position; the fourth row picks between the day and night
 * icons by its label.
 */
package com.zenreren.znbkxx.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenreren.znbkxx.R

class PersonalCenterAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(data) {

    init {
        // The constructor passes only the data, so the row layout is set here, before any row is
        // bound.
        mLayoutResId = R.layout.item_personal_center
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val itemView = helper.itemView
        itemView.findViewById<TextView>(R.id.tv).text = item
        when (helper.layoutPosition) {
            0 -> itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.icon_note)
            1 -> itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.icon_collect)
            2 -> itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.icon_about)
            // Position 3 shows the day-mode icon only when its label equals the day-mode text, and
            // the night-mode icon for any other label. Rows past position 4 get no icon set here.
            3 -> when (item) {
                "日间模式" -> {
                    itemView.findViewById<ImageView>(R.id.iv)
                        .setImageResource(R.mipmap.icon_daymode)
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.iv)
                        .setImageResource(R.mipmap.icon_nightmode)
                }
            }
            4 -> itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.icon_setting)
        }
    }
}
