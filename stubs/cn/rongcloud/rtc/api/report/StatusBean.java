// Stand-in for RongCloud RTC 5.x (not served): statistics of one stream.
package cn.rongcloud.rtc.api.report;

public class StatusBean {
    public String uid;
    public String mediaType;
    public long bitRate;
    public long packetLostRate;
    public int audioLevel;
}
