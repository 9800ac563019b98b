// Stand-in for RongCloud RTC 5.x (not served): audio frames of a media player.
package cn.rongcloud.rtc.media.player.api.callback;

import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerAudioFrame;

public interface RCRTCMediaPlayerAudioFrameListener {
    void onFrame(RCRTCMediaPlayerAudioFrame frame);
}
