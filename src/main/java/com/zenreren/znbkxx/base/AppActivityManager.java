package com.zenreren.znbkxx.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The open screens of the older base, in the order they were opened.
 */
public class AppActivityManager {
    private static final AppActivityManager INSTANCE = new AppActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
