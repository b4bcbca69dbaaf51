/*
 * Gives every instance a fixed elevation, so the shadow comes from the platform's own drawing.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that casts a shadow under its child.
 */
public class ShadowContainer extends FrameLayout {
    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density times 4 turns 4dp into pixels, e.g. 12px at density 3, so the shadow has the
        // same size on each screen.
        setElevation(getResources().getDisplayMetrics().density * 4);
    }
}
