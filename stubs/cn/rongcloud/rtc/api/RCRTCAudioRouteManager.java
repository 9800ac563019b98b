// Stand-in for RongCloud RTC 5.x (not served): audio output route. There are no headsets or Bluetooth devices; the
// route is the speaker or the earpiece, as RCRTCEngine.enableSpeaker sets it, and each change is
// reported on the main thread while the manager is initialised.
package cn.rongcloud.rtc.api;

import android.content.Context;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioRouteListener;
import cn.rongcloud.rtc.audioroute.RCAudioRouteType;

public class RCRTCAudioRouteManager {
    private static final RCRTCAudioRouteManager sInstance = new RCRTCAudioRouteManager();
    private boolean mInit;
    private RCAudioRouteType mRouteType = RCAudioRouteType.SPEAKER_PHONE;
    private IRCRTCAudioRouteListener mListener;

    public static RCRTCAudioRouteManager getInstance() {
        return sInstance;
    }

    public synchronized boolean hasInit() {
        return mInit;
    }

    public synchronized void init(Context context) {
        mInit = true;
    }

    public synchronized void unInit() {
        mInit = false;
    }

    public synchronized RCAudioRouteType getCurrentRouteType() {
        return mRouteType;
    }

    public synchronized void setOnAudioRouteChangedListener(IRCRTCAudioRouteListener listener) {
        mListener = listener;
    }

    public boolean hasBluetoothA2dpConnected() {
        return false;
    }

    synchronized void changeRoute(final RCAudioRouteType routeType) {
        if (routeType == mRouteType) {
            return;
        }
        mRouteType = routeType;
        final IRCRTCAudioRouteListener listener = mListener;
        if (mInit && listener != null) {
            RCRTCEngine.post(() -> listener.onRouteChanged(routeType));
        }
    }
}
