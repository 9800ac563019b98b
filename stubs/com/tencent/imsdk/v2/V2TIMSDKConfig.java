package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): SDK options (the log level is ignored). */
public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_NONE = 0;

    public void setLogLevel(int logLevel) {
    }
}
