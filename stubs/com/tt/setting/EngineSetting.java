// Stand-in for EngineSetting of the com.tt speech evaluation SDK (hosted, not published): the settings
// passed to SkEgnManager.initCloudEngine, which reports to the init listener set here.
package com.tt.setting;

import android.content.Context;

import com.tt.listener.OnInitEngineListener;

public class EngineSetting {
    private static EngineSetting instance;

    private volatile boolean vadEnabled;
    private volatile OnInitEngineListener onInitEngineListener;

    private EngineSetting() {
    }

    public static synchronized EngineSetting getInstance(Context context) {
        if (instance == null) {
            instance = new EngineSetting();
        }
        return instance;
    }

    /** Kept as set: the stand-in engine has no microphone, so no voice activity to detect. */
    public void setVADEnabled(boolean enabled) {
        vadEnabled = enabled;
    }

    public void setOnInitEngineListener(OnInitEngineListener listener) {
        onInitEngineListener = listener;
    }

    public OnInitEngineListener getOnInitEngineListener() {
        return onInitEngineListener;
    }
}
