/*
 * Formats a count of seconds as study time, or as a mm:ss clock.
 */
package com.zenreren.klgcourseware.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class KlgTimeUtils {

    /**
     * 学习用时，如 75 秒为 "1分15秒"
     */
    public static String getStudyTime(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        // Under a minute, the minutes part is left out, so 45 gives "45秒". Exactly 60 gives
        // "1分0秒".
        return minute > 0 ? minute + "分" + second + "秒" : second + "秒";
    }

    /**
     * 秒数转为 "mm:ss"
     */
    public static String getTimeMinAndSecond(int seconds) {
        // Minutes are not wrapped into hours, so 6000 seconds gives "100:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
