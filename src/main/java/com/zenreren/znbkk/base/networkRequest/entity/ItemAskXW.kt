/*
 * Holds one question's prompt, tip, reference answer and student answer, and makes it Parcelable.
 * writeToParcel writes the four strings in constructor order, and CREATOR reads them back in that
 * same order.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcel
import android.os.Parcelable

data class ItemAskXW(
    var StuAnswer: String,
    val Answer: String,
    val AskTip: String,
    val Ask: String
) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(StuAnswer)
        out.writeString(Answer)
        out.writeString(AskTip)
        out.writeString(Ask)
    }

    companion object CREATOR : Parcelable.Creator<ItemAskXW> {
        /**
         * The reads must match the write order exactly, and each !! throws if a read string is
         * null.
         */
        override fun createFromParcel(parcel: Parcel): ItemAskXW {
            return ItemAskXW(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemAskXW?> {
            return arrayOfNulls(size)
        }
    }
}
