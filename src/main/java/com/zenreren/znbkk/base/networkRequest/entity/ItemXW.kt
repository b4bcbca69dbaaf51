/*
 * Holds one question with the student's answer and a selection flag, made Parcelable so it can
 * travel in Bundles.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parceling code from the constructor properties, so selected is kept as
 * well.
 */
@Parcelize
data class ItemXW(
    var stuAnswer: String,
    val isRemark: Boolean,
    val itemAnalysis: String,
    var itemAnswer: String,
    val itemAskList: List<ItemAskXW>,
    val itemOptionList: List<ItemOptionW>,
    val itemSortIndex: String,
    val sortIndex: String,
    //是否处于选中状态
    var selected: Boolean = false //当前状态true:选中状态 false:不是选中状态
) : Parcelable
