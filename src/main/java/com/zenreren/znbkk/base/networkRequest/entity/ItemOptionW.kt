package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An option of a wrong-question item; no member is read by the app. */
@Parcelize
class ItemOptionW : Parcelable
