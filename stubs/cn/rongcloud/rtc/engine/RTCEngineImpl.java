// Stand-in for RongCloud RTC 5.x (not served): inner engine; it renders nothing, so it has no EGL context (null).
package cn.rongcloud.rtc.engine;

import cn.rongcloud.rtc.core.EglBase;

public class RTCEngineImpl {
    private static final RTCEngineImpl sInstance = new RTCEngineImpl();

    public static RTCEngineImpl getInstance() {
        return sInstance;
    }

    public EglBase.Context getEglBaseContext() {
        return null;
    }
}
