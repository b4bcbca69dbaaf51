package com.zenreren.znbkk.base.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The wrong questions of one reason, by question type.
 */
@Parcelize
data class ReasonDistribut(
    val typeList: List<ReasonType>?,
    val reasonQueCount: Int,
    val reason: String // A 难题, B 知识点未掌握, C 粗心大意
) : Parcelable

/** One wrong question under a reason, with its question type. */
@Parcelize
data class ReasonType(
    val quesID: String,
    val typeNo: String,
    val typeName: String,
    val genreID: Int,
    val quesBrief: String,
    val wrongState: Int // 0 未作答, 1 已作答
) : Parcelable
