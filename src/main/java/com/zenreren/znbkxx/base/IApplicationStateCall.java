package com.zenreren.znbkxx.base;

import android.app.Application;

/**
 * One part of the application's start, registered with ApplicationBase.registerInitCall.
 */
public abstract class IApplicationStateCall {
    public abstract void onCreateInit(Application app);

    public abstract void onLowMemory(Application app);
}
