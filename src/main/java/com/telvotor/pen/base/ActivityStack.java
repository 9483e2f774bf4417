/*
 * Keeps one process-wide ordered list of live activities, oldest first and newest last, with no
 * duplicates. Activities are added through pushActivity or onActivityResumed and removed through
 * removeActivity. The finish methods select activities by exact class or identity, take them off
 * the list first and then call finish on them, so an onDestroy that calls removeActivity later has
 * nothing left to remove. Class matching uses getClass() ==, so subclasses of a given class never
 * match.
 */
package com.telvotor.pen.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    /**
     * This is a static field, but it is created by the private constructor, so it exists only once
     * getInstance has been called.
     */
    private static Stack<Activity> activityStack;
    private static ActivityStack instance;

    /**
     * Double-checked creation under the class lock builds at most one instance in the usual
     * single-thread case.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    private ActivityStack() {
        activityStack = new Stack<Activity>();
    }

    public void pushActivity(Activity activity) {
        // Adds only when absent, so repeated pushes or resumes never create duplicate entries.
        addIfAbsent(activity);
    }

    public void onActivityResumed(Activity activity) {
        addIfAbsent(activity);
    }

    public void removeActivity(Activity activity) {
        removeFromStack(activity);
    }

    private void addIfAbsent(Activity activity) {
        if (activityStack.contains(activity))
            return;
        activityStack.add(activity);
    }

    private void removeFromStack(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    public Activity getTopActivity() {
        Activity activity = null;
        try {
            // lastElement throws on an empty stack, and that is caught here, so an empty stack
            // yields null.
            activity = activityStack.lastElement();
        } catch (Exception e) {
        }
        return activity;
    }

    public Activity findActivity(Class<?> activityClass) {
        Activity activity = null;
        // Scans from the oldest entry and returns the first exact-class match, or null.
        for (Activity targetActivity : activityStack) {
            if (targetActivity.getClass() == activityClass) {
                activity = targetActivity;
                break;
            }
        }
        return activity;
    }

    public boolean isTopActivity(Activity activity) {
        return activity != null && (getTopActivity() == activity);
    }

    public boolean isEmpty() {
        return activityStack.isEmpty();
    }

    public void finishActivitiesOfClass(Class<?> targetActivityClass) {
        for (Iterator<Activity> iterator = activityStack.iterator(); iterator
                .hasNext(); ) {
            Activity activity = iterator.next();
            if (activity.getClass() == targetActivityClass) {
                // The iterator's remove is used so that the stack can be changed during the loop
                // without a ConcurrentModificationException.
                iterator.remove();
                activity.finish();
            }
        }
    }

    public void finishActivitiesOfClassThen(Class<?> activityClass,
                                            FinishCallback intermediate) {
        Stack<Activity> activitiesToClose = new Stack<Activity>();
        for (Activity activity : activityStack) {
            if (activity.getClass() == activityClass) {
                activitiesToClose.add(activity);
            }
        }
        // The callback runs after every matching activity has had finish called on it.
        finishStack(activitiesToClose);
        if (intermediate != null) {
            intermediate.onFinished();
        }
    }

    public void finishOtherInstances(Activity target) {

        Stack<Activity> otherInstances = new Stack<Activity>();

        for (Activity activity : activityStack) {
            // Example: for [A1, B1, A2] with target A2, only A1 is collected, which leaves [B1,
            // A2].
            if (activity.getClass() == target.getClass() && activity != target) {
                otherInstances.add(activity);
            }
        }
        finishStack(otherInstances);
    }

    public void finishAll() {
        Stack<Activity> all = new Stack<Activity>();
        for (Activity a : activityStack) {
            all.add(a);
        }
        // The stack is cleared before the finish calls, so each activity's own removal later finds
        // nothing.
        activityStack.removeAllElements();
        for (int i = 0; i < all.size(); i++) {
            all.get(i).finish();
        }
    }

    public void finishAllExceptClasses(Class<?>... classes) {
        Stack<Activity> targets = new Stack<Activity>();
        Iterator<Activity> it = activityStack.iterator();

        while (it.hasNext()) {
            Activity activity = it.next();
            boolean excluded = false;
            for (int i = 0; i < classes.length; i++) {
                // The loop keeps checking after a match, but the result depends only on whether
                // any class matched.
                if (activity.getClass() == classes[i]) {
                    excluded = true;
                }
            }
            if (!excluded) {
                targets.add(activity);
            }
        }
        finishStack(targets);
    }

    public void finishAllExceptActivity(Activity target) {
        Stack<Activity> targets = new Stack<Activity>();
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != target) {
                it.remove();
                activity.finish();
            }
        }
        finishStack(targets);
    }

    private void finishStack(Stack<Activity> activityStack) {
        // The parameter hides the static field, so the shared stack is named through the class.
        // Its entries are removed first, and only then is finish called on them.
        ActivityStack.activityStack.removeAll(activityStack);
        for (int i = 0; i < activityStack.size(); i++) {
            activityStack.get(i).finish();
        }
    }

    public static interface FinishCallback {

        public void onFinished();
    }

}
