package com.zenreren.znbkk.base.utils;

public class EncryptUtil {
    /** The MD5 of s as lower-case hex, read backwards: the sign-in module's. */
    public static String reverseMD5(String s) {
        return com.zenreren.cpbase.authentication.utils.EncryptUtil.reverseMD5(s);
    }
}
