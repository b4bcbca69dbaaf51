/*
 * Keeps one static SharedPreferences, opened in private mode by init. The getters and setters here
 * and in SPUtils all use it, so init must come before any of them.
 */
package com.zenreren.znbkk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, opened by init.
 */
public class SharedPreferencesHelper {
    private static SharedPreferences preferences;

    public static void init(Context context, String fileName) {
        // Taking the application context means the static field never holds a passed activity.
        preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    static SharedPreferences getPreferences() {
        return preferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void applyBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
