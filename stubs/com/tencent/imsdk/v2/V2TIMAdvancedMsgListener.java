package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): messages that reach the logged-in
 * user (on the main thread).
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
