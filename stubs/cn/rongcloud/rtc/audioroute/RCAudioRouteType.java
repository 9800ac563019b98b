// Stand-in for RongCloud RTC 5.x (not served): audio output route.
package cn.rongcloud.rtc.audioroute;

public enum RCAudioRouteType {
    SPEAKER_PHONE, EARPIECE
}
