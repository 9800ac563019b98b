// Stand-in for RongCloud RTC 5.x (not served): EGL types; the stand-in renders nothing, so no EGL context exists.
package cn.rongcloud.rtc.core;

public interface EglBase {

    interface Context {
    }
}
