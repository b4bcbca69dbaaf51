/*
 * Animates a view's layout height over 250 ms. expand measures the full height at the parent's
 * width, grows from 0 and ends on WRAP_CONTENT. collapse shrinks from the current height to 0 and
 * then hides the view.
 */
package com.zenreren.znbkk.base.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens a view downwards to its full height, or folds it away.
 */
public class ZenrerenAnimUtils {
    public static void expand(View view) {
        // Measuring at the parent's exact width with an unspecified height gives the height the
        // content needs. The parent must already be laid out, or its width is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int target = view.getMeasuredHeight();
        // Setting the height to 0 before VISIBLE stops the view from showing for one frame at full
        // size.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animate(view, 0, target, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void collapse(View view) {
        animate(view, view.getHeight(), 0, -1);
    }

    private static void animate(View view, int from, int to, int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            view.getLayoutParams().height = (int) a.getAnimatedValue();
            view.requestLayout();
            // On the last frame, -1 marks a collapse and the view becomes GONE. Otherwise the
            // fixed pixel height is swapped for endHeight, so later content changes can resize the
            // view.
            if (a.getAnimatedFraction() == 1f) {
                if (endHeight == -1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = endHeight;
                }
            }
        });
        animator.start();
    }
}
