/*
 * In spanned text, this span reports the width of wordName as its size and, when drawn, centres
 * the chosen text over that width. It can also draw a solid or dashed underline of that text's
 * width. The setters only change fields; the width and look follow on the next measure and draw.
 */
package com.zenreren.klgcourseware.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 用一个占位字符画出一个单词或填空：文字（答案 mText、跟读的 subText 或普通文本 mTextNoFill）
 * 以 drawTextColor 画出，宽度按 wordName 计算；下划线类型 1 为实线，2 为虚线。
 */
public class UsageReplaceSpan extends ReplacementSpan {
    private final TextPaint mPaint;
    private final float density;
    private String wordName = "";
    private String mText;
    private String subText;
    private String mTextNoFill;
    private int drawTextColor;
    private int drawableLineType;

    public UsageReplaceSpan(Context context, TextPaint paint) {
        mPaint = paint;
        density = context.getResources().getDisplayMetrics().density;
        // The text colour defaults to the paint's colour at construction until setDrawTextColor
        // changes it.
        drawTextColor = paint.getColor();
    }

    public void setWordName(String wordName) {
        // Null becomes an empty string, so measureText in getSize and draw never gets null.
        this.wordName = wordName == null ? "" : wordName;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setmTextNoFill(String mTextNoFill) {
        this.mTextNoFill = mTextNoFill;
    }

    public void setDrawTextColor(int drawTextColor) {
        this.drawTextColor = drawTextColor;
    }

    public void setDrawableLineType(int drawableLineType) {
        this.drawableLineType = drawableLineType;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The line height comes from the paint passed in, so the line matches the surrounding
            // text. Only the width comes from mPaint.
            paint.getFontMetricsInt(fm);
        }
        // The width is rounded up so the drawn text is not clipped by a truncated size.
        return (int) Math.ceil(mPaint.measureText(wordName));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The text chosen is the first that is not null, in the order mText, subText, mTextNoFill,
        // then wordName itself.
        String drawText = mText != null ? mText : subText != null ? subText : mTextNoFill != null ? mTextNoFill : wordName;
        mPaint.setColor(drawTextColor);
        float width = mPaint.measureText(drawText);
        // The text is centred on the slot. A slot of width 60 with text of width 40 gives left = x
        // + 10. Text wider than the slot gets a negative offset and spills past both ends.
        float left = x + (mPaint.measureText(wordName) - width) / 2;
        canvas.drawText(drawText, left, y, mPaint);
        if (drawableLineType == 1 || drawableLineType == 2) {
            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(drawTextColor);
            linePaint.setStrokeWidth(density);
            if (drawableLineType == 2) {
                // The dash pattern is 4 dp drawn, then 2 dp gap.
                linePaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 2 * density}, 0));
            }
            // The underline sits one descent below the baseline, under letters that hang down.
            float lineY = y + mPaint.descent();
            // The line covers the drawn text's width, not the slot's.
            canvas.drawLine(left, lineY, left + width, lineY, linePaint);
        }
    }
}
