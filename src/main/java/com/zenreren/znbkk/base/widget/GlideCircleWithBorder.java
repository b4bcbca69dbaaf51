package com.zenreren.znbkk.base.widget;

import android.content.Context;

/**
 * The base library's round, bordered Glide transformation, under the name the current screens import.
 */
public class GlideCircleWithBorder extends com.example.znbk.znbklibrary.widget.GlideCircleWithBorder {

    public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
        super(context, borderWidth, borderColor);
    }
}
