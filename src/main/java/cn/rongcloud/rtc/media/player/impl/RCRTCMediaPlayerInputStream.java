/*
 * Fixed RCRTCVideoStream whose only values are media type APPLICATION, type CDN and a constant
 * tag. Every other getter returns null or false, and the setters and mute ignore their input, so
 * nothing set on it can be read back.
 */
package cn.rongcloud.rtc.media.player.impl;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.api.callback.RCRTCVideoStreamEventListener;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.rtc.base.RCRTCStream;

public final class RCRTCMediaPlayerInputStream implements RCRTCVideoStream {

    /**
     * Returned by getTag, the only string that identifies this stream since the stream id and user
     * id are null.
     */
    private static final String TAG_MEDIA_PLAYER = "RongCloudMediaPlayer";

    @Override
    public String getStreamId() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public RCRTCMediaType getMediaType() {
        return RCRTCMediaType.APPLICATION;
    }

    @Override
    public RCRTCStream.RCRTCType getType() {
        return RCRTCStream.RCRTCType.CDN;
    }

    @Override
    public RCRTCResourceState getResourceState() {
        return null;
    }

    @Override
    public boolean isMute() {
        return false;
    }

    /**
     * Mute state is not stored; isMute always reports false.
     */
    @Override
    public void mute(boolean isMute) {

    }

    @Override
    public void setStreamEventListener(RCRTCVideoStreamEventListener listener) {

    }

    @Override
    public RCRTCVideoStreamEventListener getStreamEventListener() {
        return null;
    }

    /**
     * The view is dropped; getVideoView always returns null.
     */
    @Override
    public void setVideoView(RCRTCBaseView baseView) {

    }

    @Override
    public RCRTCBaseView getVideoView() {
        return null;
    }

    @Override
    public String getTag() {
        return TAG_MEDIA_PLAYER;
    }
}
