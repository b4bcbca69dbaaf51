/*
 * Keeps an edit box from offering selection, long-press actions or typing suggestions.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An answer box without the copy/paste menu.
 */
public class NullMenuEditText extends AppCompatEditText {
    public NullMenuEditText(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so views built in code and from XML get the same limits.
     */
    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(false);
        setTextIsSelectable(false);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }
}
