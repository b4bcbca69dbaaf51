package com.example.znbk.znbklibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast, option-letter, number and time helpers.
 */
public final class LancooUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private LancooUtils() {
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** "A" -> "65": the character codes of the text, joined. */
    public static String stringToAscii(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            sb.append((int) c);
        }
        return sb.toString();
    }

    /** "65" -> "A"; several codes may be separated by commas. */
    public static String asciiToString(String codes) {
        StringBuilder sb = new StringBuilder();
        for (String code : codes.split(",")) {
            sb.append((char) Integer.parseInt(code.trim()));
        }
        return sb.toString();
    }

    /** 1 -> 一, 10 -> 十, 12 -> 十二, 21 -> 二十一 (0 to 99). */
    public static String numberToChinese(int number) {
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }

    /** Splits src on the literal separator; mode 2 trims each part. */
    public static String[] returnArray(String src, String separator, int mode) {
        String[] parts = src.split(java.util.regex.Pattern.quote(separator));
        if (mode == 2) {
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim();
            }
        }
        return parts;
    }

    /** Whole minutes of a duration in seconds. */
    public static String getMins(long seconds) {
        return String.valueOf(seconds / 60);
    }

    /** Seconds left over after the whole minutes. */
    public static String getSeconds(long seconds) {
        return String.valueOf(seconds % 60);
    }

    /** right / total, 0 when there is nothing to count. */
    public static float getCorrectRate(int right, int total) {
        return total == 0 ? 0f : (float) right / total;
    }
}
