// Stand-in for RongCloud RTC 5.x (not served): local camera event code; the stand-in has no camera device, so none is ever sent.
package cn.rongcloud.rtc.base;

public enum RCRTCVideoEventCode {
    IN_INTERRUPTION, END_CAMERA_ERROR_UNKNOWN
}
