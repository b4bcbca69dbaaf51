/*
 * Parcelable pair of a word and an integer grade with plain getters and setters. The parcel
 * constructor must read word then grade, the order writeToParcel writes them.
 */
package com.zenreren.klgcourseware.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 句子中挖空的单词
 */
public class HideWordModel implements Parcelable {
    private String word;
    private int grade;

    public HideWordModel() {
    }

    protected HideWordModel(Parcel in) {
        word = in.readString();
        grade = in.readInt();
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeInt(grade);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * CREATOR is the static field Android uses to rebuild instances, e.g. when a list of these is
     * read back with createTypedArrayList.
     */
    public static final Creator<HideWordModel> CREATOR = new Creator<HideWordModel>() {
        @Override
        public HideWordModel createFromParcel(Parcel in) {
            return new HideWordModel(in);
        }

        @Override
        public HideWordModel[] newArray(int size) {
            return new HideWordModel[size];
        }
    };
}
