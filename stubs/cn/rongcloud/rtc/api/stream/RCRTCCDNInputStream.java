// Stand-in for RongCloud RTC 5.x (not served): a live stream pulled from a CDN address. The stand-in runs no CDN,
// so a room never offers one (RCRTCRoom.getCDNStream() is null).
package cn.rongcloud.rtc.api.stream;

public abstract class RCRTCCDNInputStream extends RCRTCVideoInputStream {

    protected RCRTCCDNInputStream(String userId) {
        super(userId, DEFAULT_TAG);
    }

    public abstract String getUri();

    @Override
    public RCRTCType getType() {
        return RCRTCType.CDN;
    }
}
