/*
 * Groups a list of SamplePaperBean children under one header for the expandable RecyclerView
 * adapter, through that adapter's BaseGroupBean interface. getChildCount, getChildAt and
 * isExpandable all read the same list, so they always agree. Because the class is Serializable,
 * the list and its elements must also be serializable for this object to serialize.
 */
package com.zenreren.znbkxx.beans;

import androidx.annotation.NonNull;

import com.zenreren.znbkxx.adapter.BaseExpandableRecyclerViewAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 样卷分组
 */
public class SampleGroupBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<SamplePaperBean>, Serializable {

    private String mName;
    private List<SamplePaperBean> mList;
    private String mCompleteNum;
    private String mSubNum;
    private String mTime;
    private int mLayer;

    public SampleGroupBean(@NonNull List<SamplePaperBean> mList, @NonNull String mName, @NonNull String mSubNum, @NonNull String mCompleteNum, @NonNull String mTime, @NonNull int mLayer) {
        this.mList = mList;
        this.mName = mName;
        this.mCompleteNum = mCompleteNum;
        this.mTime = mTime;
        this.mSubNum = mSubNum;
        this.mLayer = mLayer;
    }


    @Override
    public boolean isExpandable() {
        // A group with an empty list reports that it cannot be expanded.
        return getChildCount() > 0;
    }

    public String getName() {
        return mName;
    }


    public String getCompleteNum() {
        return mCompleteNum;
    }

    public String getmTime() {
        return mTime;
    }
    public String getmSubNum() {
        return mSubNum;
    }

    public int getmLayer() {
        return mLayer;
    }

    @Override
    public int getChildCount() {
        return mList.size();
    }

    public List<SamplePaperBean> getList() {
        return mList;
    }

    @Override
    public SamplePaperBean getChildAt(int index) {
        // Returns null instead of throwing when the index is at or past the end, for example index
        // 3 on a list of 3 items. A negative index still reaches get and throws.
        return mList.size() <= index ? null : mList.get(index);
    }


}
