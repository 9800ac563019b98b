package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.InitOption;

/** Stand-in for RongCloud IMLib's core client (not served): nothing to register (no network). */
public class RongCoreClient {
    private static final RongCoreClient sInstance = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return sInstance;
    }

    public static void init(Context context, String appKey, InitOption option) {
    }

    public void enableSingleProcess(boolean enable) {
    }
}
