/*
 * Format checks for account and password input, plus decoding of the URL-encoded messages in login
 * results.
 */
package com.zenreren.cpbase.authentication.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern ACCOUNT = Pattern.compile("[A-Za-z0-9_.@-]{1,30}");
    private static final Pattern PASSWORD = Pattern.compile("\\S{6,20}");

    /** 账号：1-30位字母、数字或 _ . @ - */
    public static boolean checkUserAccount(String account) {
        // matches needs the whole string to fit, so a 31-character account or one with a space
        // fails.
        return ACCOUNT.matcher(account).matches();
    }

    /** 密码：6-20位非空白字符 */
    public static boolean checkUserPwd(String password) {
        return PASSWORD.matcher(password).matches();
    }

    /** 解码登录结果中URL编码的信息 */
    public static String decode(String msg) {
        try {
            return URLDecoder.decode(msg, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as a lone "%" returns the message undecoded.
            return msg;
        }
    }
}
