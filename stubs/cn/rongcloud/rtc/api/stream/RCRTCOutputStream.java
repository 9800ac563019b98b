// Stand-in for RongCloud RTC 5.x (not served): a stream of the local user that can be published.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;

public abstract class RCRTCOutputStream extends RCRTCBaseStream {

    RCRTCOutputStream(String userId, RCRTCMediaType mediaType) {
        super(userId, mediaType, DEFAULT_TAG);
    }
}
