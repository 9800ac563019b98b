// Stand-in for RongCloud RTC 5.x (not served): result of switching a live role.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCSwitchRoleCallback {

    public abstract void onSuccess();

    public abstract void onKicked();

    public abstract void onFailed(RTCErrorCode errorCode);
}
