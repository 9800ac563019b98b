// Stand-in for RongCloud RTC 5.x (not served): SEI message carried by a live stream.
package cn.rongcloud.rtc.media.player;

public class RCTimedSei {
    private String mMsgSei;

    public String getMsgSei() {
        return mMsgSei;
    }
}
