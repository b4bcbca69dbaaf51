/*
 * Drawable that paints, in its bounds, a filled disc, a faint ring of the same radius and a
 * quarter arc on top. The three Paints are set once in the constructor; draw only works out size
 * and centre from the current bounds.
 */
package com.example.znbk.znbklibrary.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Round background: a disc of the fill colour inside a ring (ring colour) with an arc (arc colour)
 * of the given width.
 */
public class PleaseReadyProgress extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke width in pixels for both ring and arc; also used to shrink the radius.
     */
    private final int width;

    public PleaseReadyProgress(int fillColor, int ringColor, int arcColor, int width) {
        this.width = width;
        fillPaint.setColor(fillColor);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        // Alpha 80 of 255 makes the ring faint under the full-strength arc.
        ringPaint.setAlpha(80);
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Half a stroke is taken off so the outer edge touches the bounds, e.g. 100 by 80 bounds
        // with width 10 gives r = 40 - 5 = 35.
        float r = Math.min(b.width(), b.height()) / 2f - width / 2f;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        canvas.drawCircle(cx, cy, r, fillPaint);
        canvas.drawCircle(cx, cy, r, ringPaint);
        // Starts at -90 degrees, the top, and sweeps 90 degrees clockwise to the right side.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 90, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the area outside the disc stays unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
