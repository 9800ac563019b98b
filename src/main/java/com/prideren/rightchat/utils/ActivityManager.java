package com.prideren.rightchat.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities, oldest first, fed by ActivityLifeCallBack on create and destroy.
 */
public class ActivityManager {
    private static volatile ActivityManager sInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public void add(Activity activity) {
        mActivities.add(activity);
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The top activity, or null when none is alive.
     */
    public Activity getCurrent() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * The newest live instance of the class, or null.
     */
    public Activity find(Class<?> cls) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass() == cls) {
                return mActivities.get(i);
            }
        }
        return null;
    }

    /**
     * The activity just below the given one, or null.
     */
    public Activity getLast(Activity activity) {
        int index = mActivities.indexOf(activity);
        return index > 0 ? mActivities.get(index - 1) : null;
    }

    /**
     * Finishes every activity except those of the given class, which the caller leaves behind
     * itself (logout opens login next).
     */
    public void finishAfter(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
