package com.zenreren.znbkk.base.utils;

import android.os.SystemClock;

/**
 * Times shown by a Chronometer ("mm:ss" or "hh:mm:ss").
 */
public class TimeUtils {
    /** The Chronometer base at which the shown time would read time now. */
    public static long convertStrTimeToLong(String time) {
        long seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return SystemClock.elapsedRealtime() - seconds * 1000;
    }

    /** seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String secToTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }
}
