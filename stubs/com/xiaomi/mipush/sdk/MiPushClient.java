// Stand-in for Xiaomi MiPush (not served): no MiPush service on this device; registering does
// nothing and there is no reg id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appID, String appToken) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
