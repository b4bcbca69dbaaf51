/*
 * A RecyclerView that caps its own height. When a maximum above 0 is set, measuring uses it as an
 * upper limit in place of the parent's height spec.
 */
package com.zenreren.klgcourseware.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度不超过 mMaxHeight 的 RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // Measuring happens again so the new cap takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // The parent's spec is replaced, not combined, so an exact or smaller height from the
            // parent is also ignored while the cap is set.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
