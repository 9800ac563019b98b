// Stand-in for RongCloud RTC 5.x (not served): local audio device event code; the stand-in has no audio device, so none is ever sent.
package cn.rongcloud.rtc.base;

public enum RCRTCAudioEventCode {
}
