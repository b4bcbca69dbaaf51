/*
 * Holds one shared token as a public, non-final static field, so any class can read or replace it.
 */
package com.zenreren.znbkxx.net;

public class BaseConstant {

    //Token 值
    public static String TOKEN = "";

}
