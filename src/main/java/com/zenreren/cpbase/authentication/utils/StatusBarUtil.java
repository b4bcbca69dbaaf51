/*
 * Makes an activity's status bar transparent and lays the content out beneath it.
 */
package com.zenreren.cpbase.authentication.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** 状态栏透明，内容延伸到状态栏下 */
    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and bar-background drawing enabled so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content reach under the status bar; LAYOUT_STABLE keeps the
        // insets steady.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
