package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): result of a call without a value; delivered on the main thread. */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
