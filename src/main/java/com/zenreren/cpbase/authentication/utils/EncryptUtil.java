/*
 * Hashes text for the login request: the UTF-8 bytes go through MD5, become 32 lowercase hex
 * digits, and that hex string is reversed.
 */
package com.zenreren.cpbase.authentication.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /** 32位小写MD5，再将字符串倒序 */
    public static String reverseMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0-255, so byte -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.reverse().toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
