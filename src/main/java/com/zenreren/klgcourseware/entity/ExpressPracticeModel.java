/*
 * Parcelable model of one practice item: a list of sentence models and an integer type. The parcel
 * constructor reads the list and then the type, the order writeToParcel writes them, so both must
 * change together.
 */
package com.zenreren.klgcourseware.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用法/跟读训练的一道题：一组句子，expressType 为 1 时是情景对话
 */
public class ExpressPracticeModel implements Parcelable {
    private List<WordPracticeModel> oneSentenceList;
    private int expressType;

    public ExpressPracticeModel() {
    }

    protected ExpressPracticeModel(Parcel in) {
        oneSentenceList = in.createTypedArrayList(WordPracticeModel.CREATOR);
        expressType = in.readInt();
    }

    public List<WordPracticeModel> getOneSentenceList() {
        // Creates the list on demand, so callers never get null and can add to the returned list
        // directly.
        if (oneSentenceList == null) {
            oneSentenceList = new ArrayList<>();
        }
        return oneSentenceList;
    }

    public int getExpressType() {
        return expressType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, and the getter then replaces it.
        dest.writeTypedList(oneSentenceList);
        dest.writeInt(expressType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpressPracticeModel> CREATOR = new Creator<ExpressPracticeModel>() {
        @Override
        public ExpressPracticeModel createFromParcel(Parcel in) {
            return new ExpressPracticeModel(in);
        }

        @Override
        public ExpressPracticeModel[] newArray(int size) {
            return new ExpressPracticeModel[size];
        }
    };
}
