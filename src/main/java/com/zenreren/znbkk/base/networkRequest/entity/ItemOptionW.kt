package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An option of a wrong-question item (e.g. "A", its text). */
@Parcelize
data class ItemOptionW(
    val optionIndex: String,
    val optionContent: String
) : Parcelable
