package com.prideren.rightchat.utils;

import android.content.pm.PackageInfo;

import com.prideren.rightchat.AppContext;

/**
 * Reads the version from the package itself, never from CommonAppConfig, because
 * CommonAppConfig's static init calls getVersion().
 */
public class VersionUtil {

    private static PackageInfo getPackageInfo() {
        try {
            AppContext app = AppContext.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The full version, name and code, e.g. "1.0.0.1". Sent with every request and in logs.
     */
    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        if (info == null) {
            return "";
        }
        return StringUtil.contact(info.versionName, ".", String.valueOf(info.versionCode));
    }

    /**
     * The version the user sees, e.g. "1.0.0"; also the one the update check compares.
     */
    public static String getShowVersion() {
        PackageInfo info = getPackageInfo();
        if (info == null || info.versionName == null) {
            return "";
        }
        return info.versionName;
    }
}
