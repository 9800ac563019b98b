// Stand-in for RongCloud RTC 5.x (not served): result of an RTC call with data, delivered on the main thread.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCResultDataCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailed(RTCErrorCode errorCode);

    /** Failure that still carries data (for example the streams a subscribe was about). */
    public void onFailed(T data, RTCErrorCode errorCode) {
        onFailed(errorCode);
    }
}
