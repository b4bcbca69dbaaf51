/*
 * Models one sentence as an expandable top-level row whose child rows are its Comment list, and
 * lets it cross a Parcel along with those children. Both directions use one layout: index, comment
 * count, each Comment, expanded flag, then sntOri.
 */
package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class Sentence(
        var index: Int,
        val Comment: List<Comment>,
        var mExpanded: Boolean = false,
        val sntOri:String
) : IExpandable<Comment>,MultiItemEntity,Parcelable{

    companion object CREATOR : Parcelable.Creator<Sentence> {
        override fun createFromParcel(parcel: Parcel): Sentence {
            val index = parcel.readInt()
            // The count tells how many Comment records follow; a count of 0 or less reads none and
            // gives an empty list.
            var commentSize = parcel.readInt()
            val comment = ArrayList<Comment>(commentSize)
            while (commentSize > 0){
                comment.add(Comment.createFromParcel(parcel))
                commentSize--
            }
            // Any non-zero int counts as expanded, matching the 1 or 0 written by writeToParcel.
            val boolean = parcel.readInt() != 0
            return Sentence(index,comment,boolean,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Sentence?> {
            return arrayOfNulls(size)
        }
    }

    override fun isExpanded(): Boolean {
        return mExpanded;
    }

    /**
     * Because mExpanded is a constructor property of this data class, toggling it also changes
     * equals and hashCode.
     */
    override fun setExpanded(expanded: Boolean) {
        mExpanded = expanded;
    }

    override fun getSubItems(): List<Comment> {
        return Comment
    }

    override fun getItemType(): Int {
        return 0;
    }

    override fun getLevel(): Int {
        return 0;
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(Comment.size)
        Comment.forEach {
            it.writeToParcel(parcel,flags)
        }
        parcel.writeInt(if(mExpanded) 1 else 0)
        parcel.writeString(sntOri)
    }
}
