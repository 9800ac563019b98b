/*
 * Resolves string resource ids with the application's Resources, fetched on first use and then
 * cached in a static field.
 */
package com.prideren.rightchat.utils;

import android.content.res.Resources;

import com.prideren.rightchat.AppContext;

public class WordUtil {

    private static Resources sResources;

    /**
     * 通过id获取string资源
     */
    public static String getString(int resId) {
        if (sResources == null) {
            sResources = AppContext.getInstance().getResources();
        }
        return sResources.getString(resId);
    }


}
