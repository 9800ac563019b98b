// Stand-in for RongCloud RTC 5.x (not served): description of one stream of the media a player opened.
package cn.rongcloud.rtc.media.player.api;

public abstract class RCRTCMediaInfo {

    public abstract RCRTCMediaPlayerStreamType getStreamType();

    public abstract int getAudioSampleRate();

    public abstract long getAudioChannels();

    public abstract long getAudioBitRate();

    public abstract int getVideoFrameRate();

    public abstract long getVideoBitRate();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();
}
