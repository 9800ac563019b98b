package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): vendor push token for offline push (kept, never used: there is no push service). */
public class V2TIMOfflinePushConfig {
    final long mBusinessID;
    final String mToken;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        mBusinessID = businessID;
        mToken = token;
    }
}
