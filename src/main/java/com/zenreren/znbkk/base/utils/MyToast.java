package com.zenreren.znbkk.base.utils;

/**
 * A short toast (see ToastUtils).
 */
public class MyToast {
    public static void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
