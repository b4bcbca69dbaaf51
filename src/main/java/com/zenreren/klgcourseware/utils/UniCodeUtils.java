/*
 * Replaces each backslash-u followed by four hex digits with the character of that code and keeps
 * all other text. Null comes back as null.
 */
package com.zenreren.klgcourseware.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 音标数据中的 \\uXXXX 转义转为字符
 */
public class UniCodeUtils {
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String convertToChinese(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = UNICODE.matcher(str);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // Quoting keeps a decoded $ or \ from being read as a group reference by
            // appendReplacement.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }
}
