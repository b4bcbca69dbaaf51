// Stand-in for Bugly (com.tencent.bugly:crashreport_upgrade): a hosted crash and upgrade service with
// native libraries for Android ABIs only. init reports nothing; it only remembers its arguments.
package com.tencent.bugly;

import android.content.Context;

public final class Bugly {
    private static volatile Context applicationContext;
    private static volatile String appId;
    private static volatile boolean debug;

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
        Bugly.appId = appId;
        debug = isDebug;
    }
}
