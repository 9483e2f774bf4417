/*
 * Holds one eagerly created instance that stores the application Context and a live list of
 * activities. BaseActivity adds itself to the list on creation and removes itself on destroy.
 */
package com.telvotor.pen.base;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;

public class AppContextHolder {

    public static boolean enabled = false;
    private Context appContext;
    private LinkedList<Activity> activities = new LinkedList<Activity>();
    private static AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {

    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Returns the list itself, so callers change the shared state directly.
     */
    public LinkedList<Activity> getActivities() {
        return activities;
    }

    public void setContext(Context context) {
        this.appContext = context;
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps only the first context given, whereas setContext always replaces it.
     */
    public synchronized void initContext(Context context) {
        if (appContext == null) {
            appContext = context;
        }
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The list is cleared only after every activity in it has had finish called on it.
        activities.clear();
    }
}
