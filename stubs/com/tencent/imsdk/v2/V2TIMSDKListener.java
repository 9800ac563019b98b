package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): SDK events. onConnecting and
 * onConnectSuccess follow initSDK; onKickedOffline follows ImServerStandIn.kickOffline;
 * onSelfInfoUpdated follows setSelfInfo. All on the main thread.
 */
public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }

    public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
    }
}
