// Stand-in for RongCloud RTC 5.x (not served): texture to YUV converter handed out by RCRTCSurfaceTextureHelper.
package cn.rongcloud.rtc.core;

public class YuvConverter {
}
