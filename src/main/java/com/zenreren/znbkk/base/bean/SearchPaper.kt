/*
 * Holds one paper entry as a flat record that an Android Parcel can carry and a multi-type list
 * adapter can sort into row kinds. The Parcel round trip works only because writeToParcel and
 * createFromParcel visit all 24 fields in the same order with the same primitive types.
 */
package com.zenreren.znbkk.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class SearchPaper(
    val AnswerCount: Int,
    val AverageScore: String,
    val CountDownTime: Int,
    val DistanceStartTime: Int,
    val EndTime: String,
    val FullScore: String,
    val HighestScore: String,
    val ItemCount: Int,
    val Layer: Int,
    val ObjectiveScore: Double,
    val PaperID: String,
    val PaperName: String,
    val Rank: Int,
    val Score: String,
    val SetID: String,
    val SetName: String,
    val StartTime: String,
    val State: Int,
    val StuCount: Int,
    val SubjectiveScore: Double,
    val SubmitCount: Int,
    val SubmitTime: Long,
    val TID: String,
    val TempletID: String
) : Parcelable, MultiItemEntity {

    /**
     * Maps State to a row kind: 0 and 1 both give type 0, and any other value, such as 2 or -1,
     * gives type 1.
     */
    override fun getItemType(): Int {
        return when(State){
            0 -> 0
            1 -> 0
            else -> 1
        }
    }

    /**
     * Rebuilds a SearchPaper by reading values back in constructor order, which must match the
     * write order below; if a field is added or moved in only one place, later values are read
     * from the wrong positions.
     */
    companion object CREATOR : Parcelable.Creator<SearchPaper> {
        override fun createFromParcel(parcel: Parcel): SearchPaper {
            // Each readString result is forced non-null with !!, so a null string slot throws
            // instead of yielding a SearchPaper.
            return SearchPaper(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Slots in the returned array start as null.
         */
        override fun newArray(size: Int): Array<SearchPaper?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * SubmitTime is written as a long and both score doubles as doubles, matching the reads in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(AnswerCount)
        parcel.writeString(AverageScore)
        parcel.writeInt(CountDownTime)
        parcel.writeInt(DistanceStartTime)
        parcel.writeString(EndTime)
        parcel.writeString(FullScore)
        parcel.writeString(HighestScore)
        parcel.writeInt(ItemCount)
        parcel.writeInt(Layer)
        parcel.writeDouble(ObjectiveScore)
        parcel.writeString(PaperID)
        parcel.writeString(PaperName)
        parcel.writeInt(Rank)
        parcel.writeString(Score)
        parcel.writeString(SetID)
        parcel.writeString(SetName)
        parcel.writeString(StartTime)
        parcel.writeInt(State)
        parcel.writeInt(StuCount)
        parcel.writeDouble(SubjectiveScore)
        parcel.writeInt(SubmitCount)
        parcel.writeLong(SubmitTime)
        parcel.writeString(TID)
        parcel.writeString(TempletID)
    }
}
