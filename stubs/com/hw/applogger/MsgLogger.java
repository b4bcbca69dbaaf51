// Stand-in for MsgLogger of com.hw.applogger (a private library, not served): the app only names the
// folder for message logs, so init creates it and remembers it.
package com.hw.applogger;

import java.io.File;

public final class MsgLogger {
    private static volatile File folder;

    private MsgLogger() {
    }

    public static void init(String folderPath) {
        File dir = new File(folderPath);
        dir.mkdirs();
        folder = dir;
    }
}
