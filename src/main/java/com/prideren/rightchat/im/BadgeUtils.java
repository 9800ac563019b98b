/*
 * Puts an unread count on the app's launcher icon through the launcher's badge content provider.
 * init decides once, from the device brand, whether to try at all. It must run before show, since
 * show returns at once while the flag is false.
 */
package com.prideren.rightchat.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.prideren.rightchat.im.utils.BrandUtil;
import com.prideren.rightchat.utils.LogUtils;

/**
 * Unread count on the launcher icon. Only Huawei and Honor launchers take a count this way; on
 * other devices it does nothing.
 */
public class BadgeUtils {

    private static boolean sSupported;

    public static void init(Context context) {
        sSupported = BrandUtil.isBrandHuawei() || BrandUtil.isBrandHonor();
    }

    public static void show(Context context, int count) {
        if (!sSupported) {
            return;
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            // The launcher needs the class name of the launch activity. A missing launch intent
            // makes this line throw, which ends in the catch.
            extra.putString("class", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
            extra.putInt("badgenumber", count);
            // Any failure of the provider call is only logged, so the badge can stay unchanged
            // without any sign to the user.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            LogUtils.i("BadgeUtils", "badge not set: " + e.getMessage());
        }
    }
}
