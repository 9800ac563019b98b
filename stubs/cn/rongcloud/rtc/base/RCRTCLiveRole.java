// Stand-in for RongCloud RTC 5.x (not served): role of a member in a live room.
package cn.rongcloud.rtc.base;

public enum RCRTCLiveRole {
    BROADCASTER, AUDIENCE
}
