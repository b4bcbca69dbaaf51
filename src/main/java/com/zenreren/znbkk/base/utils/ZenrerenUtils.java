package com.zenreren.znbkk.base.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

public class ZenrerenUtils {
    public static void showShort(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }

    /** How many times sep occurs in s. */
    public static int getStringFrequency(String s, String sep) {
        return ZenrerenMethod.getKeyCount(s, sep);
    }

    /** The parts of s between the separators (see ZenrerenMethod.returnArray). */
    public static String[] returnArray(String s, String sep, int type) {
        String[] parts = ZenrerenMethod.returnArray(s, sep, type);
        return parts != null ? parts : new String[0];
    }
}
