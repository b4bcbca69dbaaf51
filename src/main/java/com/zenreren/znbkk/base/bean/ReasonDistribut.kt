package com.zenreren.znbkk.base.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The wrong questions of one reason, by question type.
 */
@Parcelize
data class ReasonDistribut(
    val typeList: List<ReasonType>?,
    val reasonQueCount: Int
) : Parcelable

/** One question type under a reason; no member is read by the app yet. */
@Parcelize
class ReasonType : Parcelable
