package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): offline push settings; accepts any config (no push service). */
public class V2TIMOfflinePushManager {

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        ImServerStandIn.done(callback);
    }
}
