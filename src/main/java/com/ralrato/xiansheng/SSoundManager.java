/*
 * Singleton around a SingEngine that records and scores speech. initSSoundEngine creates the
 * engine and turns its begin, result and end callbacks into Handler messages, which reach the
 * Handler given to the latest startRecord. startRecord creates the engine on first use; stop and
 * cancel do nothing before that.
 */
package com.ralrato.xiansheng;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.xiansheng.entity.ResultDetails;
import com.ralrato.xiansheng.entity.SoundResult;
import com.xs.SingEngine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 先声评测引擎的录音与评测。结果通过 Handler 发回：105 开始录音，109 录音停止，
 * 100 评测完成（obj 为 SoundResult），101 评测失败（arg1 为错误码，obj 为错误信息）。
 */
public class SSoundManager {
    /**
     * Created by the first getInstance call and kept for the process.
     */
    private static SSoundManager sSoundManager;
    private final Context mContext;
    private SingEngine mSingEngine;
    private Handler mHandler;
    private String recordUrl;
    private int volume;

    private SSoundManager(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    public static SSoundManager getInstance(Context context) {
        if (sSoundManager == null) {
            sSoundManager = new SSoundManager(context);
        }
        return sSoundManager;
    }

    /**
     * 初始化评测引擎
     */
    public void initSSoundEngine() {
        mSingEngine = SingEngine.newInstance(mContext);
        mSingEngine.setListener(new SingEngine.ResultListener() {
            @Override
            public void onBegin() {
                send(105, 0, null);
            }

            @Override
            public void onResult(JSONObject result) {
                List<ResultDetails> details = new ArrayList<>();
                JSONArray array = result.optJSONArray("details");
                // A missing details array gives an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject detail = array.optJSONObject(i);
                    // Missing keys give optString's empty string and optDouble's NaN.
                    details.add(new ResultDetails(detail.optString("char"), detail.optDouble("score")));
                }
                // recordUrl is read when the result arrives, so it names the file of the latest
                // startRecord.
                send(100, 0, new SoundResult(result.optDouble("overall"), details, recordUrl));
            }

            @Override
            public void onEnd(int code, String msg) {
                // Code 0 sends nothing; the result reaches the handler through onResult.
                if (code != 0) {
                    send(101, code, msg);
                }
            }
        });
    }

    public void startRecord(String content, String wavPath, Handler handler, ZenrerenSkEgnManager.OnZenrerenRecordListener listener) {
        if (mSingEngine == null) {
            initSSoundEngine();
        }
        // Each recording replaces the handler, so earlier handlers get no later messages.
        mHandler = handler;
        recordUrl = wavPath;
        // Reset to 0 for each new recording.
        volume = 0;
        mSingEngine.start(content, wavPath);
    }

    public void stopRecord() {
        if (mSingEngine != null) {
            mSingEngine.stop();
            // 109 is sent right after stop is called, not from an engine callback.
            send(109, 0, null);
        }
    }

    public void cancelRecord() {
        if (mSingEngine != null) {
            mSingEngine.cancel();
        }
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Without a handler the message is dropped; arg2 is always 0.
     */
    private void send(int what, int arg1, Object obj) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what, arg1, 0, obj);
            mHandler.sendMessage(message);
        }
    }
}
