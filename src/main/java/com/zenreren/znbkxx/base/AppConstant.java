package com.zenreren.znbkxx.base;

/**
 * The app's own folder (ends with a separator), set by AppInit at start.
 */
public class AppConstant {
    public static String Dir = "";
}
