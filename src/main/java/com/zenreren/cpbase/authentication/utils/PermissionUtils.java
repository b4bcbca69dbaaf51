/*
 * Returns true only when the given runtime permission is currently granted, checked through
 * ContextCompat.
 */
package com.zenreren.cpbase.authentication.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
