/*
 * An image span that, in place of baseline alignment, centres its drawable on the middle of the
 * text line. A main-thread handler steps the drawable's alpha through three levels every 300 ms
 * and redraws the TextView. stopVolumeAnimation removes the loop and restores full alpha.
 */
package com.zenreren.klgcourseware.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 文字中与文字居中对齐的喇叭图标；播放时图标明暗交替闪动。
 */
public class VolumeAlignImageSpan extends ImageSpan {
    private static final int[] ALPHAS = {90, 170, 255};
    /**
     * The loop runs on the main looper, so setAlpha and invalidate happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable animation;
    private int frame;

    public VolumeAlignImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The drawable's middle goes to the text's middle. With y 100, ascent -30 and descent 8,
        // the middle is 89, and a drawable bounded to height 40 gets transY 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    public void startVolumeAnimation(final TextView textView) {
        // Stopping first cancels any earlier loop, so two runnables never alternate the alpha.
        stopVolumeAnimation(textView);
        animation = new Runnable() {
            @Override
            public void run() {
                // The frame cycles 0, 1, 2, giving alpha 90, 170, 255. The first post runs at
                // once, and each run schedules the next.
                frame = (frame + 1) % ALPHAS.length;
                getDrawable().setAlpha(ALPHAS[frame]);
                textView.invalidate();
                handler.postDelayed(this, 300);
            }
        };
        handler.post(animation);
    }

    public void stopVolumeAnimation(TextView textView) {
        if (animation != null) {
            handler.removeCallbacks(animation);
            animation = null;
        }
        // Setting the last frame makes the next start begin again at index 0, alpha 90.
        frame = ALPHAS.length - 1;
        getDrawable().setAlpha(255);
        textView.invalidate();
    }

    public void destoryVolumeImageSpan(TextView textView) {
        stopVolumeAnimation(textView);
    }
}
