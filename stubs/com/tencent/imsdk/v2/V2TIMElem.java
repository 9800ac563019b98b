package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): base of the message elements. */
public class V2TIMElem {

    /** Download progress (this stand-in reports none). */
    public static class V2ProgressInfo {
    }
}
