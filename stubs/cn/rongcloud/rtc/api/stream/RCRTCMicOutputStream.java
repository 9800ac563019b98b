// Stand-in for RongCloud RTC 5.x (not served): the default microphone stream; mute() is the microphone switch.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;

public class RCRTCMicOutputStream extends RCRTCOutputStream {
    private RCRTCAudioStreamConfig mAudioConfig;

    public RCRTCMicOutputStream(String userId) {
        super(userId, RCRTCMediaType.AUDIO);
    }

    public void setAudioConfig(RCRTCAudioStreamConfig config) {
        mAudioConfig = config;
    }
}
