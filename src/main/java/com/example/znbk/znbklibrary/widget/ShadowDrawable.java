/*
 * Background drawable that draws one shape twice in the same place: first with a paint carrying a
 * shadow layer, then filled with the background colour. The shape sits inset from the bounds by
 * the shadow radius and is shifted against the shadow offset, so blur and offset land inside the
 * view. setShadowDrawable is the only way in, and it puts the view into software rendering before
 * setting the background.
 */
package com.example.znbk.znbklibrary.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Background with a coloured shadow: shape 1 = rounded rectangle, 2 = circle.
 */
public class ShadowDrawable extends Drawable {
    /**
     * Any value other than SHAPE_CIRCLE draws a rounded rectangle.
     */
    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shape;
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    /**
     * Null until the first bounds change.
     */
    private RectF rect;

    private ShadowDrawable(int shape, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.shape = shape;
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Its colour is 0; the visible shape is the bgPaint fill drawn over it.
        shadowPaint.setColor(0);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        bgPaint.setColor(bgColor);
    }

    public static void setShadowDrawable(View view, int shape, int bgColor, int shapeRadius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        // setShadowLayer on shapes is only drawn by software rendering on older Android versions,
        // hence the software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, new ShadowDrawable(shape, bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // e.g. bounds 0,0,200,100 with shadowRadius 10 and offset (0, 5) give rect 10,5,190,85;
        // the shadow moves down 5 to end at 90, and its blur of 10 reaches 100.
        rect = new RectF(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        // draw can come before any bounds are set; nothing is painted then.
        if (rect == null) {
            return;
        }
        if (shape == SHAPE_CIRCLE) {
            // Circle radius is half the shorter side of the inset rect.
            float r = Math.min(rect.width(), rect.height()) / 2;
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, shadowPaint);
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, bgPaint);
        } else {
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
