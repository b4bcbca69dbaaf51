// Stand-in for SingEngine of the com.xs speech evaluation SDK (hosted, not published): a device-like
// engine without a microphone. start(refText, wavPath) begins a "recording"; stop() ends it, writes a
// silent 16 kHz mono WAV of the recorded length to wavPath and reports a result worked out from the
// reference text and the recorded length: each word needs 300 ms of recording (in order); a word not
// reached scores 0, a reached word scores 100 up to 4 letters and 4 points less per further letter,
// down to 40. The overall score is the mean. Callbacks arrive on the main thread.
package com.xs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SingEngine {
    /** Time a word needs in the recording. */
    static final int MS_PER_WORD = 300;

    public interface ResultListener {
        void onBegin();

        void onResult(JSONObject result);

        void onEnd(int code, String msg);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultListener listener;
    private String refText;
    private String wavPath;
    private long startTime;
    private boolean recording;

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public synchronized void start(String refText, String wavPath) {
        this.refText = refText == null ? "" : refText;
        this.wavPath = wavPath;
        this.startTime = SystemClock.uptimeMillis();
        this.recording = true;
        final ResultListener l = listener;
        if (l != null) {
            mainHandler.post(l::onBegin);
        }
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        final long length = SystemClock.uptimeMillis() - startTime;
        final ResultListener l = listener;
        try {
            writeSilentWav(wavPath, length);
            final JSONObject result = result(refText, length);
            if (l != null) {
                mainHandler.post(() -> l.onResult(result));
            }
        } catch (IOException | JSONException e) {
            if (l != null) {
                mainHandler.post(() -> l.onEnd(70001, e.getMessage()));
            }
        }
    }

    public synchronized void cancel() {
        recording = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** {"overall": n, "wavetime": ms, "details": [{"char": word, "score": n}, ...]} */
    static JSONObject result(String refText, long lengthMs) throws JSONException {
        String[] words = refText.trim().split("[\\s,]+");
        JSONArray details = new JSONArray();
        int total = 0;
        int count = 0;
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            count++;
            int score = (long) count * MS_PER_WORD <= lengthMs ? wordScore(word) : 0;
            total += score;
            details.put(new JSONObject().put("char", word).put("score", score));
        }
        return new JSONObject()
                .put("overall", count == 0 ? 0 : Math.round((float) total / count))
                .put("wavetime", lengthMs)
                .put("details", details);
    }

    static int wordScore(String word) {
        int letters = word.replaceAll("[^\\p{L}]", "").length();
        return Math.max(40, 100 - 4 * Math.max(0, letters - 4));
    }

    private static void writeSilentWav(String path, long lengthMs) throws IOException {
        if (path == null) {
            return;
        }
        int rate = 16000;
        int dataLength = (int) (rate * 2 * Math.max(0, lengthMs) / 1000);
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("RIFF".getBytes());
            writeInt(out, 36 + dataLength);
            out.write("WAVEfmt ".getBytes());
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, rate);
            writeInt(out, rate * 2);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write("data".getBytes());
            writeInt(out, dataLength);
            out.write(new byte[dataLength]);
        }
    }

    private static void writeInt(FileOutputStream out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
    }

    private static void writeShort(FileOutputStream out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8)});
    }
}
