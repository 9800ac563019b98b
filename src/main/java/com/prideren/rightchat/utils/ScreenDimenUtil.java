/*
 * Reads screen size and status bar height from the application's current resources on every call,
 * so the values follow configuration changes; the singleton keeps no state of its own.
 */
package com.prideren.rightchat.utils;

import android.content.res.Resources;

import com.prideren.rightchat.AppContext;

public class ScreenDimenUtil {
    private static ScreenDimenUtil sInstance;

    private ScreenDimenUtil() {
    }

    public static ScreenDimenUtil getInstance() {
        // Lazily created without a lock; the instance holds no fields, so it only groups the
        // methods.
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    private Resources res() {
        return AppContext.getInstance().getResources();
    }

    public int getScreenWdith() {
        return res().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return res().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height, or 0 when the system does not say.
     */
    public int getStatusBarHeight() {
        int id = res().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res().getDimensionPixelSize(id) : 0;
    }
}
