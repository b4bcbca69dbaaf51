/*
 * Application subclass that exposes itself through a static getter and registers
 * BaseLibInitialization, then AppInit, with its base class.
 */
package com.zenreren.znbkxx.base;

import com.zenreren.znbkxx.beans.AppInit;

public class AppApplication extends ApplicationBase {

    /**
     * Null until onCreate runs.
     */
    private static AppApplication Instance;

    public static AppApplication getInstance() {
        return Instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
    }

    @Override
    protected void onRegisterInit() {
        registerInitCall(BaseLibInitialization.class);
        registerInitCall(AppInit.class);
    }
}
