// Stand-in for RongCloud RTC 5.x (not served): media type of a stream.
package cn.rongcloud.rtc.base;

public enum RCRTCMediaType {
    AUDIO, VIDEO, APPLICATION
}
