package com.qm.fw.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the stack of open activities; BaseActivity adds itself on create and removes itself on
 * destroy.
 */
public class ActivityManagerUtil {

    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();

    /**
     * Holds strong references, so an activity that is never removed stays reachable.
     */
    private final Stack<AppCompatActivity> activityStack = new Stack<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getAppManager() {
        return INSTANCE;
    }

    public void addActivity(AppCompatActivity activity) {
        activityStack.add(activity);
    }

    /** The activity on top of the stack, or null when none is open. */
    public AppCompatActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        // Called from onDestroy too, where the activity is already on its way out.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /** Finishes every open activity of the given class. */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from the stack. Iterating the Stack
        // itself would throw ConcurrentModificationException.
        for (AppCompatActivity activity : new ArrayList<>(activityStack)) {
            // Matches the exact class only, so subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (AppCompatActivity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }
}
