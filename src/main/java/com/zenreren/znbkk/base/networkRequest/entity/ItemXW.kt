package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Selected is a constructor property, so it is parcelled and affects equals and hashCode.
 */
@Parcelize
data class ItemXW(
    var StuAnswer: String,
    val IsRemark: Boolean,
    val ItemAnalysis: String,
    var ItemAnswer: String,
    val ItemAskList: List<ItemAskXW>,
    val ItemOptionList: List<ItemOptionW>,
    val ItemSortIndex: String,
    val SortIndex: String,
    //是否处于选中状态
    var Selected: Boolean = false //当前状态true:选中状态 false:不是选中状态
) : Parcelable
