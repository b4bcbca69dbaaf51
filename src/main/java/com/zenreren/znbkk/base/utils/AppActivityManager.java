/*
 * A single shared registry that holds activities in a stack. Callers add an activity when it is
 * created and remove it when it goes away; the code shown never reads the stack.
 */
package com.zenreren.znbkk.base.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The activities that are open, in the order they were created.
 */
public class AppActivityManager {
    private static final AppActivityManager instance = new AppActivityManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
