// Stand-in for RongCloud RTC 5.x (not served): what the player knows of the opened media.
package cn.rongcloud.rtc.media.player;

public class MediaInfo {
    public RCMediaMeta mMeta;
}
