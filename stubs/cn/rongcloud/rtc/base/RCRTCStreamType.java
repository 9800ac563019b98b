// Stand-in for RongCloud RTC 5.x (not served): size of a subscribed video stream (full or tiny).
package cn.rongcloud.rtc.base;

public enum RCRTCStreamType {
    NORMAL
}
