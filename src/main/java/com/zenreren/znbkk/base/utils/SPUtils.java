/*
 * Stores and reads single values by key in the preferences held by SharedPreferencesHelper. The
 * typed method is chosen from the runtime class of the value or the default.
 * SharedPreferencesHelper.init must run first, or getPreferences returns null and every call
 * throws.
 */
package com.zenreren.znbkk.base.utils;

import android.content.SharedPreferences;

/**
 * Values of any plain type in the file SharedPreferencesHelper opened.
 */
public class SPUtils {
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = SharedPreferencesHelper.getPreferences().edit();
        // Only Integer, Boolean, Long and Float get their own type. Anything else, null included,
        // is stored through String.valueOf, so null becomes "null" and a Double 1.5 becomes "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously, but get sees the new value at once.
        editor.apply();
    }

    /** The stored value, of the type of defaultValue. */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = SharedPreferencesHelper.getPreferences();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A read must use a default of the same type that was put. Otherwise the typed getter
        // throws ClassCastException on the mismatched stored value.
        return sp.getString(key, String.valueOf(defaultValue));
    }
}
