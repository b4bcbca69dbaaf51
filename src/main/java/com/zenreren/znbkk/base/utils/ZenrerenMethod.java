package com.zenreren.znbkk.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Number and string helpers of the paper screens.
 */
public class ZenrerenMethod {
    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** Whole seconds from startTime (ms) until now. */
    public static int addTime(long startTime) {
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /** 1 gives "一", 10 "十", 12 "十二", 25 "二十五" (0 to 99). */
    public static String numberToChinese(int number) {
        if (number < 10) {
            return CN_DIGITS[Math.max(number, 0)];
        }
        int tens = number / 10 % 10;
        int ones = number % 10;
        return (tens == 1 ? "" : CN_DIGITS[tens]) + "十" + (ones == 0 ? "" : CN_DIGITS[ones]);
    }

    /** The score of one of count questions that share totalScore. */
    public static double getCorrectRateInt(double totalScore, int count) {
        return count == 0 ? 0 : formatDouble(totalScore / count, 1);
    }

    /** The number without a trailing ".0": 2.0 gives "2", 2.5 gives "2.5". */
    public static String killlingDouble(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** value rounded half up to scale decimals. */
    public static double formatDouble(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** How many times key occurs in s. */
    public static int getKeyCount(String s, String key) {
        if (s == null || key == null || key.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int i = s.indexOf(key); i >= 0; i = s.indexOf(key, i + key.length())) {
            count++;
        }
        return count;
    }

    /** s split at every sep; type 1 keeps the empty parts (one more part than separators), others drop them. */
    public static String[] returnArray(String s, String sep, int type) {
        if (s == null) {
            return null;
        }
        String[] parts = s.split(Pattern.quote(sep), -1);
        if (type == 1) {
            return parts;
        }
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (!part.isEmpty()) {
                kept.add(part);
            }
        }
        return kept.toArray(new String[0]);
    }

    /** The reference answer to show; "略" when there is none. */
    public static String getNewItemAnswer(String itemAnswer, boolean isHtml) {
        return itemAnswer == null || itemAnswer.trim().isEmpty() ? "略" : itemAnswer;
    }

    /** The analysis to show; "略" when there is none. */
    public static String getNewItemAnalysis(String itemAnalysis) {
        return itemAnalysis == null || itemAnalysis.trim().isEmpty() ? "略" : itemAnalysis;
    }
}
