package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The base library's press-to-shrink button, under the name the current screens import.
 */
public class ScaleButton extends com.example.znbk.znbklibrary.widget.ScaleButton {

    public ScaleButton(Context context) {
        super(context);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
