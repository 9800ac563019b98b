/*
 * Tells whether the code runs in the app's main process by finding this pid among the running
 * processes and comparing that process's name with the package name.
 */
package com.prideren.rightchat.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

public class ApplicationUtils {

    public static boolean isMainProcess(Application application) {
        return application.getPackageName().equals(getProcessName(application));
    }

    private static String getProcessName(Application application) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // With no matching pid the result is null, and equals() is false for null, so
        // isMainProcess returns false.
        return null;
    }

}
