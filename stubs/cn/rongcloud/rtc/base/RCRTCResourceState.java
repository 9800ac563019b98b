// Stand-in for RongCloud RTC 5.x (not served): state of a stream's resource; callers never read it.
package cn.rongcloud.rtc.base;

public enum RCRTCResourceState {
}
