// Stand-in for RongCloud RTC 5.x (not served): result of switching a live role, with data.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCSwitchRoleDataCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onKicked();

    public abstract void onFailed(RTCErrorCode errorCode);
}
