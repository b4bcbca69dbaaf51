/*
 * Parcelable data holder for one Int and two Strings. writeToParcel writes IsSelect, Name and
 * UniqueCode in that order, and the Parcel constructor must read them back in the same order
 * because Parcel fields are positional.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcel
import android.os.Parcelable

data class ZSD(
    val IsSelect:Int, //0
    var Name: String,
    var UniqueCode: String
):Parcelable{

    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readString()!!

    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(IsSelect)
        writeString(Name)
        writeString(UniqueCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZSD> = object : Parcelable.Creator<ZSD> {
            override fun createFromParcel(source: Parcel): ZSD = ZSD(source)
            override fun newArray(size: Int): Array<ZSD?> = arrayOfNulls(size)
        }
    }

}
