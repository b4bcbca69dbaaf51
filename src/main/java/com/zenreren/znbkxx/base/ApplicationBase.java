/*
 * Builds its list of start-up calls fresh in each onCreate: the list is emptied, the subclass's
 * onRegisterInit adds calls, then each one runs. Calls are created by reflection from their class,
 * and the same instances later receive onLowMemory in the order they were registered.
 */
package com.zenreren.znbkxx.base;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application that runs the init calls its subclass registers in onRegisterInit, in order, on create
 * and on low memory.
 */
public abstract class ApplicationBase extends Application {
    private final List<IApplicationStateCall> calls = new ArrayList<>();

    protected abstract void onRegisterInit();

    protected void registerInitCall(Class<? extends IApplicationStateCall> call) {
        try {
            // Needs a no-argument constructor that reflection can reach; any failure stops
            // start-up with an IllegalStateException naming the class.
            calls.add(call.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + call.getName(), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        calls.clear();
        onRegisterInit();
        for (IApplicationStateCall call : calls) {
            call.onCreateInit(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationStateCall call : calls) {
            call.onLowMemory(this);
        }
    }
}
