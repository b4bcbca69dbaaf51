package com.zenreren.znbkxx.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class OSUtils {
    /**
     * True when the installed app is a debuggable build.
     */
    public static boolean isApkInDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
