// Stand-in for RongCloud RTC 5.x (not served): room type; LIVE_AUDIO rooms publish the microphone only.
package cn.rongcloud.rtc.base;

public enum RCRTCRoomType {
    LIVE_AUDIO_VIDEO, LIVE_AUDIO
}
