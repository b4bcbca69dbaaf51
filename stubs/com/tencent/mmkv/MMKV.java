// Stand-in for MMKV (com.tencent:mmkv): not runnable on the JVM (native library); a key-value store over
// SharedPreferences. initialize(Context) remembers the app context; defaultMMKV() is null before it.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Returns the name of the SharedPreferences file that holds the default store. */
    public static synchronized String initialize(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
        return DEFAULT_ID;
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            return null;
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    /** Stores the value at once (a null value removes the key); true when it was written. */
    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /** The stored value, or null. */
    public String decodeString(String key) {
        return preferences.getString(key, null);
    }
}
