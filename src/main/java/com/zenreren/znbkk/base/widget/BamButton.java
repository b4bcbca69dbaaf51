/*
 * A button whose setPressed override sets alpha to 0.6 while pressed and back to 1 on release.
 * This runs after the normal pressed handling.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that dims while it is pressed.
 */
public class BamButton extends AppCompatButton {
    public BamButton(Context context) {
        this(context, null);
    }

    public BamButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Any alpha set elsewhere is overwritten here at the next change of pressed state.
        setAlpha(pressed ? 0.6f : 1f);
    }
}
