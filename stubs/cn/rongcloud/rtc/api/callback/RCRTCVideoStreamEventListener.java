// Stand-in for RongCloud RTC 5.x (not served): video stream events.
package cn.rongcloud.rtc.api.callback;

public interface RCRTCVideoStreamEventListener {
}
