// Stand-in for RongCloud RTC 5.x (not served): video frames of a media player.
package cn.rongcloud.rtc.media.player.api.callback;

import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerVideoFrame;

public interface RCRTCMediaPlayerVideoFrameListener {
    void onFrame(RCRTCMediaPlayerVideoFrame frame);
}
