// Stand-in for RongCloud RTC 5.x (not served): statistics of all streams, keyed by stream id.
package cn.rongcloud.rtc.api.report;

import java.util.HashMap;

public class StatusReport {
    public HashMap<String, StatusBean> statusVideoSends = new HashMap<>();
    public HashMap<String, StatusBean> statusVideoRcvs = new HashMap<>();
    public HashMap<String, StatusBean> statusAudioSends = new HashMap<>();
    public HashMap<String, StatusBean> statusAudioRcvs = new HashMap<>();
}
