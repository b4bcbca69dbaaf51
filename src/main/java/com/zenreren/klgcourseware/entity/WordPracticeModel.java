/*
 * Holds one practice sentence as a Parcelable: the sentence, its translation, the hidden-word
 * entries, and the model-reading audio with its length. The Parcel constructor reads the fields
 * back in the order writeToParcel writes them. The hidden-word list is created on first access, so
 * callers of its getter never receive null.
 */
package com.zenreren.klgcourseware.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个练习句子：句子（挖空处为"&*"）、译文、挖空的单词、范读音频及其时长（毫秒）
 */
public class WordPracticeModel implements Parcelable {
    private String sentence;
    private String translate;
    private List<HideWordModel> hideWordList;
    private int intVoiceTime;
    private String senvoice;

    /**
     * This constructor leaves every field null or 0, so the object gets its values through
     * deserialization.
     */
    public WordPracticeModel() {
    }

    protected WordPracticeModel(Parcel in) {
        sentence = in.readString();
        translate = in.readString();
        // A list written as null is read back as null here; getHideWordList then replaces it with
        // an empty list.
        hideWordList = in.createTypedArrayList(HideWordModel.CREATOR);
        intVoiceTime = in.readInt();
        senvoice = in.readString();
    }

    public String getSentence() {
        return sentence;
    }

    public String getTranslate() {
        return translate;
    }

    /**
     * The empty list is created on first access and then kept, so adding to the returned list
     * changes this model and is included in later parcelling.
     */
    public List<HideWordModel> getHideWordList() {
        if (hideWordList == null) {
            hideWordList = new ArrayList<>();
        }
        return hideWordList;
    }

    public int getIntVoiceTime() {
        return intVoiceTime;
    }

    public String getSenvoice() {
        return senvoice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sentence);
        dest.writeString(translate);
        // Must stay third, between translate and the voice time, to match the Parcel constructor.
        dest.writeTypedList(hideWordList);
        dest.writeInt(intVoiceTime);
        dest.writeString(senvoice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordPracticeModel> CREATOR = new Creator<WordPracticeModel>() {
        @Override
        public WordPracticeModel createFromParcel(Parcel in) {
            return new WordPracticeModel(in);
        }

        @Override
        public WordPracticeModel[] newArray(int size) {
            return new WordPracticeModel[size];
        }
    };
}
