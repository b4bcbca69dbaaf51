/*
 * Static conversions from dp to pixels, plus the screen's pixel size, all read from
 * DisplayMetrics.
 */
package com.zenreren.znbkk.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px and screen size.
 */
public class DensityUtils {
    public static int dip2px(float dpValue, Context context) {
        return dp2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dpValue) {
        // Reads the density from the system resources, so no Context is needed.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
