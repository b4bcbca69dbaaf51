/*
 * Shows messages through one shared Toast whose visible time is set by a Handler callback rather
 * than by the Toast's own duration. Each call removes the pending hide, reuses the existing Toast
 * with new text or creates it the first time, shows it, and schedules run to cancel it after the
 * chosen delay.
 */
package com.zenreren.cpbase.authentication.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 *
 * @Description: Toast工具，以定时打印Toast
 *
 */
public abstract class ToastUtil {
    /**
     * Created when the class loads, using that thread's looper, so the delayed cancel runs on that
     * thread.
     */
    private static Handler handler = new Handler();
    private static Runnable run = new Runnable() {
        public void run() {
            toast.cancel();
        }

    };

    /***
     * Toast 长度 LENGTH_SHORT 0 => 1000ms LENGTH_LONG 1 => 3000ms
     */
    public static final int LENGTH_SHORT = 0;

    /** 长 */
    public static final int LENGTH_LONG = 1;

    private static Toast toast = null;

    private static void toast(Context context, CharSequence text, int duration) {
        handler.removeCallbacks(run);
        // Values other than the two constants pass through as milliseconds; for example, 2500
        // stays 2500 ms, and 0 maps to 1000 ms.
        switch (duration) {
        case LENGTH_SHORT:
            duration = 1000;
            break;
        case LENGTH_LONG:
            duration = 3000;
            break;
        }

        if (toast != null) {
            toast.setText(text);
        } else {
            // Created with LENGTH_LONG, so the scheduled cancel, not the Toast's own timeout,
            // normally ends the display.
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }

        handler.postDelayed(run, duration);
        toast.show();
    }

    /***
     * 用Toast 方式打印消息 ，负数时长按0处理
     * 
     * @param ctx
     * @param msg
     * @param duration
     * @throws NullPointerException
     */
    public static void show(Context ctx, CharSequence msg, int duration) throws NullPointerException {
        if (ctx == null) {
            throw new NullPointerException("The ctx is null!");
        }

        // A negative duration becomes LENGTH_SHORT, so the message shows for 1000 ms.
        if (duration < 0)
            duration = 0;

        toast(ctx, msg, duration);
    }

    public static void show(Context ctx, int msgIdentifier, int duration) throws NullPointerException {
        if (ctx == null) {
            throw new NullPointerException("The ctx is null!");
        }

        if (duration < 0)
            duration = 0;

        CharSequence msg = ctx.getResources().getString(msgIdentifier);
        toast(ctx, msg, duration);
    }

}
