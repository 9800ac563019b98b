// Stand-in for OPPO/Heytap Push (not served): no Heytap push service on this device.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void init(Context context, boolean needLog) {
    }

    /** Never registers: no register id is ever reported. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }
}
