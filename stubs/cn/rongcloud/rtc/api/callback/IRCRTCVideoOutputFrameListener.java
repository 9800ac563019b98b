// Stand-in for RongCloud RTC 5.x (not served): hook for processing local camera frames before they are sent.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RCRTCVideoFrame;

public abstract class IRCRTCVideoOutputFrameListener {

    public abstract RCRTCVideoFrame processVideoFrame(RCRTCVideoFrame videoFrame);
}
