/*
 * Holds the training record for one module: a module tag, a recommended-module flag, and ignore,
 * pass and score results that are filled in later. It travels between components as a Parcelable.
 * The fields must be read in exactly the order `writeToParcel` writes them: tag, recommended flag,
 * ignore flag, pass flag, score. The train host creates one record per module and later sets pass
 * and score on it.
 */
package com.zenreren.klgcourseware.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个训练模块的训练记录：模块标识、是否推荐模块、是否忽略、是否通过、得分
 */
public class MoreSlideMenuModel implements Parcelable {
    private String trainTag;
    private int isRecomModule;
    private int ignoreTrain;
    private int isPass;
    private float score;

    /**
     * Only the tag and the recommended flag are set here, so ignore, pass and score start at 0
     * until their setters are called. The train host always passes 1 for the recommended flag.
     */
    public MoreSlideMenuModel(String trainTag, int isRecomModule) {
        this.trainTag = trainTag;
        this.isRecomModule = isRecomModule;
    }

    /**
     * The read order must mirror writeToParcel field for field, because a Parcel has no keys and a
     * mismatch would load values into the wrong fields.
     */
    protected MoreSlideMenuModel(Parcel in) {
        trainTag = in.readString();
        isRecomModule = in.readInt();
        ignoreTrain = in.readInt();
        isPass = in.readInt();
        score = in.readFloat();
    }

    public String getTrainTag() {
        return trainTag;
    }

    public int getIsRecomModule() {
        return isRecomModule;
    }

    /**
     * Returns the raw int flag rather than a boolean, so callers compare it against their own
     * values.
     */
    public int isIgnoreTrain() {
        return ignoreTrain;
    }

    public void setIgnoreTrain(int ignoreTrain) {
        this.ignoreTrain = ignoreTrain;
    }

    public int getIsPass() {
        return isPass;
    }

    /**
     * The train host stores 1 for passed and 0 for not passed.
     */
    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If fields are added, append them in the same position here and in the Parcel
        // constructor.
        dest.writeString(trainTag);
        dest.writeInt(isRecomModule);
        dest.writeInt(ignoreTrain);
        dest.writeInt(isPass);
        dest.writeFloat(score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MoreSlideMenuModel> CREATOR = new Creator<MoreSlideMenuModel>() {
        @Override
        public MoreSlideMenuModel createFromParcel(Parcel in) {
            return new MoreSlideMenuModel(in);
        }

        @Override
        public MoreSlideMenuModel[] newArray(int size) {
            return new MoreSlideMenuModel[size];
        }
    };
}
