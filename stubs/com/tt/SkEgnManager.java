// Stand-in for SkEgnManager of the com.tt speech evaluation SDK (hosted cloud engine, not published): a
// device-like engine without a microphone. What is "spoken" is the setting standin.speech (a system property
// the host sets, as a person would speak into the device), else the reference text. initCloudEngine reports
// start and then success (failure for an empty app key); startRecord reports onRecordStart, then the volume
// (onRecording, vad status 1) every 100 ms for as long as the utterance lasts (150 ms a character) and vad
// status 2 when it ends; stopRecord reports onRecordEnd with a result JSON
// {"coreType", "refText", "result": {"overall", "recognition"}}: the recognition is what was spoken, the
// score is worked out from it. Callbacks arrive on the main thread.
package com.tt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tt.listener.OnInitEngineListener;
import com.tt.listener.OnRecordListener;
import com.tt.setting.EngineSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class SkEgnManager {
    private static SkEgnManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRecordListener recordListener;
    private String coreType;
    private String refText;
    private boolean recording;

    private SkEgnManager() {
    }

    public static synchronized SkEgnManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkEgnManager();
        }
        return instance;
    }

    public void initCloudEngine(String appKey, String secretKey, String userId, EngineSetting setting) {
        final OnInitEngineListener listener = setting == null ? null : setting.getOnInitEngineListener();
        if (listener == null) {
            return;
        }
        final boolean success = !TextUtils.isEmpty(appKey);
        mainHandler.post(() -> {
            listener.onStartInitEngine();
            if (success) {
                listener.onInitEngineSuccess();
            } else {
                listener.onInitEngineFailed();
            }
        });
    }

    public synchronized void startRecord(String coreType, String refText, int mode, OnRecordListener listener) {
        this.coreType = coreType;
        this.refText = refText == null ? "" : refText;
        recordListener = listener;
        recording = true;
        if (listener != null) {
            mainHandler.post(listener::onRecordStart);
            String spoken = spoken();
            int ticks = Math.max(1, spoken.length() * 150 / 100);
            for (int i = 1; i <= ticks; i++) {
                int level = spoken.isEmpty() ? 0 : 30 + 10 * (spoken.charAt((i - 1) % spoken.length()) % 7);
                mainHandler.postDelayed(() -> report(listener, 1, level), i * 100L);
            }
            mainHandler.postDelayed(() -> report(listener, 2, 0), (ticks + 1) * 100L);
        }
    }

    private synchronized void report(OnRecordListener listener, int vadStatus, int level) {
        if (recording && recordListener == listener) listener.onRecording(vadStatus, level);
    }

    private String spoken() {
        String said = System.getProperty("standin.speech");
        return said != null ? said : refText;
    }

    /** Ends the recording started last; does nothing when none is running. */
    public synchronized void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        final OnRecordListener listener = recordListener;
        if (listener != null) {
            final String result = resultJson(coreType, spoken());
            mainHandler.post(() -> listener.onRecordEnd(result));
        }
    }

    /** Drops the running recording and every callback not yet delivered. */
    public synchronized void recycle() {
        recording = false;
        recordListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private String resultJson(String coreType, String spoken) {
        try {
            JSONObject result = new JSONObject()
                    .put("overall", score(spoken))
                    .put("recognition", spoken);
            return new JSONObject()
                    .put("coreType", coreType)
                    .put("refText", refText)
                    .put("result", result)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 0 for an empty text; otherwise the mean of the word scores, where a word of up to 4 characters
     * scores 100 and each further character costs 4 points, down to 40. "a dog" scores 100, "wonderful" 80.
     */
    static int score(String refText) {
        String text = refText.trim();
        if (text.isEmpty()) {
            return 0;
        }
        String[] words = text.split("\\s+");
        int total = 0;
        for (String word : words) {
            total += Math.max(40, 100 - 4 * Math.max(0, word.length() - 4));
        }
        return Math.round((float) total / words.length);
    }
}
