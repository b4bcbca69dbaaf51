// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served; 3.x moved to another package): the
// members the app calls, as no-ops.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.Window;

public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public static void hideStatusBar(Window window) {
    }

    public void destroy() {
    }
}
