// Stand-in for AiUtil of the com.tt speech evaluation SDK (hosted, not published): the folder that holds
// the SDK's files (recordings go in its record/ subfolder).
package com.tt.util;

import android.content.Context;

import java.io.File;

public final class AiUtil {

    private AiUtil() {
    }

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static File getFilesDir(Context context) {
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }
}
