/*
 * Draws a circular progress ring from two stroke paints of equal width, set up in the constructor.
 * setValue clamps and stores the percentage, setGradientColors stores optional colours, and both
 * request a redraw. onDraw insets the arc bounds by half the stroke and paints the grey full
 * track. It then draws a round-capped arc from the top, clockwise, whose sweep is value times 3.6
 * degrees.
 */
package com.zenreren.znbkk.base.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise to value percent (0 to 100), in one colour or a gradient.
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] gradientColors;
    private float value;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp in pixels, so 16 px at density 2. Both paints use it, so the progress
        // arc lies exactly on the track.
        float stroke = getResources().getDisplayMetrics().density * 8;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2884EC"));
    }

    public void setValue(float value) {
        // Clamps to 0..100: 120 becomes 100 and -5 becomes 0.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setGradientColors(int[] colors) {
        this.gradientColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the thick line inside the view. A 100 px view with a
        // 16 px stroke gets an oval from 8 to 92.
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // A gradient needs at least two colours. With null or a single colour the shader is
        // cleared and the plain blue from the constructor is used.
        if (gradientColors != null && gradientColors.length > 1) {
            progressPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, gradientColors, null));
        } else {
            progressPaint.setShader(null);
        }
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, which is twelve o'clock. Value 25 sweeps 90 degrees, a
        // quarter of the ring.
        canvas.drawArc(oval, -90, value * 3.6f, false, progressPaint);
    }
}
