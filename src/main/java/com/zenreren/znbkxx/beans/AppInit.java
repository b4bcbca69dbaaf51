package com.zenreren.znbkxx.beans;

import android.app.Application;

import com.zenreren.znbkxx.base.AppConstant;
import com.zenreren.znbkxx.base.IApplicationStateCall;

import java.io.File;

/**
 * Start shared by both applications: sets the app's own folder, which the loggers write into.
 */
public class AppInit extends IApplicationStateCall {
    @Override
    public void onCreateInit(Application app) {
        File dir = app.getExternalFilesDir(null);
        if (dir == null) dir = app.getFilesDir();
        AppConstant.Dir = dir.getAbsolutePath() + File.separator;
    }

    @Override
    public void onLowMemory(Application app) {
    }
}
