// Stand-in for vivo Push (not served): no vivo push service on this device; turning push on
// answers a non-zero state (on the main thread) and there is no reg id.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
    private static final int STATE_NOT_SUPPORTED = 101;
    private static final PushClient sInstance = new PushClient();

    public static PushClient getInstance(Context context) {
        return sInstance;
    }

    public void initialize() {
    }

    public void turnOnPush(final IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(STATE_NOT_SUPPORTED));
    }

    public String getRegId() {
        return null;
    }
}
