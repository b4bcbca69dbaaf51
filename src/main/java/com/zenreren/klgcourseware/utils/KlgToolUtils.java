/*
 * Screen helpers that read density, pixel size, the screen-size class and the status bar height
 * from the context's resources.
 */
package com.zenreren.klgcourseware.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕尺寸相关的工具方法
 */
public class KlgToolUtils {

    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否是平板（大屏幕）
     */
    public static boolean isPad(Context context) {
        // Both the large and extra-large size classes count as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 状态栏的高度
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system dimension is not found, the height is 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
