// Stand-in for RongCloud RTC 5.x (not served): audio level of a live member.
package cn.rongcloud.rtc.api.report;

public class RCRTCLiveAudioState {
    public String userId;
    public int audioLevel;
}
