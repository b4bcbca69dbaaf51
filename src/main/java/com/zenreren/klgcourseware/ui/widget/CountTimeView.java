/*
 * A custom view that draws a light full ring as a track and, over it, a dark arc from the top
 * going clockwise for current out of total. The count left is written in the middle. setAngle
 * stores both values and asks for a redraw.
 */
package com.zenreren.klgcourseware.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环倒计时：已走过的部分按 current/total 的比例画出，中间显示剩余的秒数
 */
public class CountTimeView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int current;
    private int total;

    public CountTimeView(Context context) {
        this(context, null);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 dp, turned into pixels with the screen density.
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.parseColor("#004CE8"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAngle(int current, int total) {
        this.current = current;
        this.total = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The oval is inset by the stroke width on every side, so the stroke, which is centred on
        // the path, stays inside the view.
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        ringPaint.setColor(Color.parseColor("#D6E4FF"));
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        // When total is 0 or less, only the track is drawn. This also keeps the division below
        // from dividing by zero.
        if (total > 0) {
            ringPaint.setColor(Color.parseColor("#004CE8"));
            // An angle of -90 starts the arc at twelve o'clock. For example, current 3 of total 12
            // sweeps 90 degrees.
            canvas.drawArc(rect, -90, 360f * current / total, false, ringPaint);
            int remain = total - current;
            // total 为毫秒数（如 2000）时换算为秒；开始前的倒计时以 1/4 秒为一格（12 格即 3 秒）
            int seconds = total > 100 ? (remain + 999) / 1000 : (remain + 3) / 4;
            textPaint.setTextSize(getHeight() / 2.5f);
            // Ascent is negative, so this baseline puts the middle of the digits at the middle of
            // the view.
            canvas.drawText(String.valueOf(seconds), getWidth() / 2f,
                    getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
