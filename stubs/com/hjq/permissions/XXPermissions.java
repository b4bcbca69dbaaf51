// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only): checks whether
// permissions are granted with ContextCompat.checkSelfPermission. Takes String[] groups, because Kotlin
// passes Permission.Group.STORAGE (an Array<String>) without a spread.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class XXPermissions {

    private XXPermissions() {
    }

    /** True when every permission of every group is granted. */
    public static boolean isGranted(Context context, String[]... groups) {
        for (String[] group : groups) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
