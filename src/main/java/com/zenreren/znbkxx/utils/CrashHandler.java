/*
 * Holds one shared instance that init installs as the default handler for uncaught exceptions,
 * keeping the handler it replaces. init must run before a crash, since uncaughtException needs the
 * folder it sets.
 */
package com.zenreren.znbkxx.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception's stack trace into the app's crash folder, then hands it on to the
 * handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private File dir;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        File base = context.getExternalFilesDir(null);
        // Uses internal storage when getExternalFilesDir returns null.
        dir = new File(base != null ? base : context.getFilesDir(), "crash");
        // Kept so the usual crash handling still runs after the log is written.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (dir.isDirectory() || dir.mkdirs()) {
            // A millisecond timestamp names each file, so separate crashes get separate logs.
            // Write errors are swallowed, so the previous handler is still reached.
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
                out.println("thread: " + thread.getName());
                e.printStackTrace(out);
            } catch (Exception ignored) {
            }
        }
        // With no previous handler, handling ends after the log.
        if (previous != null) previous.uncaughtException(thread, e);
    }
}
