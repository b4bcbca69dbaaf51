/*
 * Lets an essay correction comment sit in a multi-type list and travel between screens as a
 * Parcelable; writeToParcel and createFromParcel must use the same field order.
 */
package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One correction comment on an essay sentence: type is error/great/error_trp/warn, cat its category.
 */
data class Comment(
    val type: String,
    val msg: String,
    val cat: String
) : MultiItemEntity, Parcelable {

    /**
     * Every Comment reports view type 1 to the multi-item list adapter.
     */
    override fun getItemType(): Int = 1

    override fun describeContents(): Int = 0

    /**
     * Writes type, msg, cat in that order; createFromParcel reads them back in the same order, so
     * reordering either side swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(msg)
        parcel.writeString(cat)
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        /**
         * A null string in the parcel throws at !! rather than building a Comment with a null
         * field.
         */
        override fun createFromParcel(parcel: Parcel): Comment =
            Comment(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<Comment?> = arrayOfNulls(size)
    }
}
