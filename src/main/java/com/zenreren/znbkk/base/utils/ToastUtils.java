package com.zenreren.znbkk.base.utils;

import android.app.Application;
import android.widget.Toast;

/**
 * Short toasts from anywhere, on the application set by init.
 */
public class ToastUtils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static void showShort(String msg) {
        if (app != null) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
