/*
 * Button that scales itself to 95% when a touch starts and back to full size when it ends or is
 * cancelled, while still passing every event on to the normal button handling.
 */
package com.example.znbk.znbklibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that shrinks a little while pressed.
 */
public class ScaleButton extends AppCompatButton {

    public ScaleButton(Context context) {
        super(context);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setScaleX(0.95f);
                setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL also restores the size, e.g. when a scrolling parent takes over the gesture.
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1f);
                setScaleY(1f);
                break;
        }
        // super keeps press state and click handling working.
        return super.onTouchEvent(event);
    }
}
