/*
 * Copies the string character by character, percent-encoding in UTF-8 only each character above
 * 127 and each space. Null comes back as null.
 */
package com.zenreren.klgcourseware.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 音频地址中的中文、空格等字符转码，保留地址的分隔符
 */
public class KlgUrlEncodeUtils {

    public static String urlencodChange(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (char c : url.toCharArray()) {
            // All other ASCII, including / : ? & and %, is copied unchanged, so the URL keeps its
            // structure.
            if (c > 127 || c == ' ') {
                try {
                    // URLEncoder writes a space as "+", which becomes %20 here. A Chinese
                    // character becomes its three UTF-8 bytes, each as %XX.
                    builder.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    builder.append(c);
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
