// Stand-in for RongCloud RTC 5.x (not served): a published or subscribed stream.
package cn.rongcloud.rtc.base;

public interface RCRTCStream {

    /** MEDIA: a stream of a room member; CDN: a stream pulled from a CDN address. */
    enum RCRTCType {
        MEDIA, CDN
    }

    String getStreamId();

    String getUserId();

    RCRTCMediaType getMediaType();

    RCRTCType getType();

    RCRTCResourceState getResourceState();

    boolean isMute();

    void mute(boolean mute);

    String getTag();
}
