/*
 * Wraps SSoundManager to record speech and report evaluation results to a single listener.
 * startRecord builds a unique .wav path in the app's external record directory, then passes the
 * text, that path, the internal handler and the listener to SSoundManager. Engine messages arrive
 * on mHandler, which turns each message code into a listener callback; a result message also has
 * its details converted into an LgEvaluateObj. stopRecord either cancels the recording or stops it
 * and arms a 30 s timeout, which reports "out time!" and cancels unless a result or error arrives
 * first. The singleton keeps the latest listener and a weak application-context reference across
 * calls.
 */
package com.ralrato;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralrato.entity.EvaluateResult;
import com.ralrato.entity.EvaluateScores;
import com.ralrato.entity.EvaluateWord;
import com.ralrato.entity.LgEvaluateObj;
import com.ralrato.xiansheng.SSoundManager;
import com.ralrato.xiansheng.entity.ResultDetails;
import com.ralrato.xiansheng.entity.SoundResult;
import com.xs.SingEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 语音评测录音管理器
 */

public class ZenrerenSkEgnManager {
    /**
     * Weak reference to the application context given by getInstance; each SSoundManager call
     * resolves it again through get().
     */
    private WeakReference<Context> mContext;
    /**
     * Set by each startRecord call and read by mHandler for every callback, so it replaces the
     * previous listener.
     */
    private OnZenrerenRecordListener onZenrerenRecordListener;
    /**
     * 保存录音文件的位置。
     */
    private String recordUrl;
    /**
     * Message code for the timeout; the handler tells it apart from the engine codes 100, 101,
     * 105, 109 and 110.
     */
    private final int MST_OUTTIME = 10;

    /**
     * Created lazily by the first getInstance call; the context given to later calls is ignored.
     */
    private static ZenrerenSkEgnManager zenrerenSkEgnManager;
    private SingEngine mSingEngine;
    /**
     * stopRecord resets this to 0, and while it is 0 getVolume reads the volume from SSoundManager
     * instead.
     */
    private int volume;

    private ZenrerenSkEgnManager(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * The first call fixes the instance with that call's application context; every later call
     * returns the same object.
     */
    public static ZenrerenSkEgnManager getInstance(Context context) {
        if (zenrerenSkEgnManager == null) {
            zenrerenSkEgnManager = new ZenrerenSkEgnManager(context.getApplicationContext());
        }
        return zenrerenSkEgnManager;
    }

    public void startRecord(String content, String evalType, OnZenrerenRecordListener onZenrerenRecordListener) {
        this.onZenrerenRecordListener = onZenrerenRecordListener;
        // Drops a timeout still pending from an earlier stopRecord, so it cannot fire during this
        // new recording.
        mHandler.removeMessages(MST_OUTTIME);//移除超时时间
        // A random UUID gives each recording its own file, for example "<uuid>.wav" inside
        // .../files/record/klg.
        String fileName = UUID.randomUUID() + ".wav";
        recordUrl = getTempRecordFilePath() + "/" + fileName;
        Log.e("eeeee", "语音评测url：" + recordUrl);
        // SSoundManager reports progress, results and errors back through mHandler.
        SSoundManager.getInstance(mContext.get()).startRecord(content, recordUrl, mHandler,onZenrerenRecordListener);
    }


    /**
     * false cancels the recording and clears the timeout; true stops it and waits up to 30 s for a
     * result.
     */
    public void stopRecord(boolean isSuccess) {
        //音量每次重置为0
        volume = 0;
        Log.e("aaaaaaaaa", "stopRecord" + isSuccess);
        if (!isSuccess) {
            //取消录音
            SSoundManager.getInstance(mContext.get()).cancelRecord();
            mHandler.removeMessages(MST_OUTTIME);//移除超时时间
        } else {
            //停止录音
            SSoundManager.getInstance(mContext.get()).stopRecord();
            //停止录音后30秒内无结果则按超时处理
            mHandler.sendEmptyMessageDelayed(MST_OUTTIME, 30 * 1000);
        }
    }

    /**
     * 指定生成录音文件的路径。
     */
    private String getTempRecordFilePath(String fileName) {
        File externalFilesDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + mContext.get().getApplicationInfo().packageName + "/files/" +
                "record/klg");
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }

        // Appends ".wav" to the given name, so "a1" becomes ".../record/klg/a1.wav".
        return externalFilesDir.getPath() + "/" + fileName + ".wav";
    }

    private String getTempRecordFilePath() {
        // Builds "Android/data/<package>/files/record/klg" under external storage; mkdirs also
        // creates any missing parent folders.
        File externalFilesDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + mContext.get().getApplicationInfo().packageName + "/files/" +
                "record/klg");
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }

        return externalFilesDir.getPath();
    }

    /**
     * 评测引擎初始化
     */
    public void initSkegn(Context context) {
        SSoundManager.getInstance(context).initSSoundEngine();
    }

    /**
     * While the field is 0, the current engine volume is returned instead of the stored value.
     */
    public float getVolume() {
        if (volume == 0) {
            return SSoundManager.getInstance(mContext.get()).getVolume();
        } else {
            return volume;
        }
    }

    /**
     * 录音监听回调。
     */
    public interface OnZenrerenRecordListener {
        /**
         * 正在录音回调函数
         *
         * @param volume 当前录音音量
         * @param index  当前返回信息的索引
         */
        void onRecording(int volume, int index);

        /**
         * 录音开始回调
         */
        void onRecordStart();

        /**
         * 录音结束回调.
         *
         * @param score     评测分数
         * @param file      返回的录音文件
         * @param resultObj 评测数据数据对象
         */
        void onRecordEnd(int score, String file, LgEvaluateObj resultObj);

        /**
         * 录音停止回调
         */
        void onRecordStop();

        /**
         * 录音失败回调
         *
         * @param ex 返回错误信息
         */
        void onRecordError(String ex);
    }

    /**
     * 处理评测引擎回调消息及录音超时
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A result or an error clears the timeout. Other engine messages, such as a recording
            // tick at 5 s after a stop at 0 s, leave it armed.
            if (msg.what == 100 || msg.what == 101) {
                mHandler.removeMessages(MST_OUTTIME);
            }

            // The timeout branch reports an error to the listener first and then cancels the
            // engine's recording.
            if (msg.what == MST_OUTTIME) {
                if (onZenrerenRecordListener != null) {
                    onZenrerenRecordListener.onRecordError("out time!");
                }

                if (mContext != null) {
                    SSoundManager.getInstance(mContext.get()).cancelRecord();
                    Log.e("aaaa", "重新进行评测初始化。。。");
                }
            } else if (msg.what == 100) {
                //评测完成,返回评测结果对象
                SoundResult resultObj = (SoundResult) msg.obj;
                if (onZenrerenRecordListener != null) {
                    // Maps the engine result: each detail becomes an EvaluateWord whose text is
                    // the word and whose overall score is the detail score cast to int, so 87.6
                    // becomes 87.
                    LgEvaluateObj skEgnResultObj = new LgEvaluateObj();
                    List<EvaluateWord> lgWordList = new ArrayList<>();
                    EvaluateResult result = new EvaluateResult();
                    skEgnResultObj.setResult(result);
                    List<ResultDetails> details = resultObj.getDetails();
                    for (ResultDetails detail : details) {
                        EvaluateWord evaluateWord = new EvaluateWord();
                        evaluateWord.setWord(detail.getText());
                        EvaluateScores scores = new EvaluateScores();
                        scores.setOverall((int) detail.getScore());
                        evaluateWord.setScores(scores);
                        lgWordList.add(evaluateWord);
                    }
                    result.setWords(lgWordList);
                    if (onZenrerenRecordListener != null) {
                        // The overall score is also truncated by the cast, and the file path comes
                        // from the engine result, not from recordUrl.
                        onZenrerenRecordListener.onRecordEnd((int) resultObj.getOverall(),
                                resultObj.getRecordUrl(), skEgnResultObj);
                    }
                }
            } else if (msg.what == 101) {
                //评测失败
                Log.e("123", "error:" + (String) msg.obj);
                //遇到这两个错误码时重新初始化评测引擎
                int retCode = msg.arg1;
                // For these two return codes the engine is initialized again before the listener
                // receives the code as a string, for example "41030".
                if ((retCode == 41030) || (retCode == 70017)) {
                    if (mContext != null && mContext.get() != null) {
                        initSkegn(mContext.get());
                    }
                }
                if (onZenrerenRecordListener != null) {
                    onZenrerenRecordListener.onRecordError(retCode + "");
                }
            } else if (msg.what == 105) {
                //开始录音回调
                if (onZenrerenRecordListener != null) {
                    onZenrerenRecordListener.onRecordStart();
                }
            } else if (msg.what == 110) {
                //录音音频返回
                if (onZenrerenRecordListener != null) {
                    // The volume argument is always 0 here; msg.arg1 supplies the index.
                    onZenrerenRecordListener.onRecording(0, msg.arg1);
                }
            } else if (msg.what == 109) {
                if (onZenrerenRecordListener != null) {
                    onZenrerenRecordListener.onRecordStop();
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });
}
