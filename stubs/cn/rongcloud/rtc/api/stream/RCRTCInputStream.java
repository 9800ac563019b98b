// Stand-in for RongCloud RTC 5.x (not served): a remote member's stream as this user sees it; audio streams are of
// this class, video streams of RCRTCVideoInputStream. mute() silences it on this side only.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;

public class RCRTCInputStream extends RCRTCBaseStream {

    public RCRTCInputStream(String userId, RCRTCMediaType mediaType, String tag) {
        super(userId, mediaType, tag);
    }
}
