// Stand-in for RongCloud RTC 5.x (not served): common state of every stream of the stand-in (user, media type, tag,
// id, mute). Its stream id is "<userId>_<tag>_<media type>".
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.rtc.base.RCRTCStream;

public abstract class RCRTCBaseStream implements RCRTCStream {
    public static final String DEFAULT_TAG = "RongCloudRTC";
    private final String mUserId;
    private final RCRTCMediaType mMediaType;
    private final String mTag;
    private boolean mMute;

    RCRTCBaseStream(String userId, RCRTCMediaType mediaType, String tag) {
        mUserId = userId;
        mMediaType = mediaType;
        mTag = tag;
    }

    @Override
    public String getStreamId() {
        return mUserId + "_" + mTag + "_" + mMediaType.name().toLowerCase();
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public RCRTCMediaType getMediaType() {
        return mMediaType;
    }

    @Override
    public RCRTCType getType() {
        return RCRTCType.MEDIA;
    }

    @Override
    public RCRTCResourceState getResourceState() {
        return null;
    }

    @Override
    public boolean isMute() {
        return mMute;
    }

    @Override
    public void mute(boolean mute) {
        mMute = mute;
    }

    @Override
    public String getTag() {
        return mTag;
    }
}
