/*
 * Adds nothing to AppCompatEditText; the two constructors cover creation in code and inflation
 * from XML, where attrs carries the layout attributes.
 */
package com.example.znbk.znbklibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The answer input field.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
