// Stand-in for RongCloud RTC 5.x (not served): a local video stream; its view shows no picture and no frames reach
// the frame listener, since the stand-in captures nothing.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.api.callback.IRCRTCVideoOutputFrameListener;
import cn.rongcloud.rtc.api.callback.RCRTCVideoStreamEventListener;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.engine.RTCEngineImpl;

public abstract class RCRTCVideoOutputStream extends RCRTCOutputStream implements RCRTCVideoStream {
    private RCRTCVideoStreamConfig mVideoConfig;
    private IRCRTCVideoOutputFrameListener mFrameListener;
    private boolean mTinyStream = true;
    private RCRTCBaseView mVideoView;
    private RCRTCVideoStreamEventListener mEventListener;

    RCRTCVideoOutputStream(String userId) {
        super(userId, RCRTCMediaType.VIDEO);
    }

    public void setVideoConfig(RCRTCVideoStreamConfig config) {
        mVideoConfig = config;
    }

    public void setVideoFrameListener(IRCRTCVideoOutputFrameListener listener) {
        mFrameListener = listener;
    }

    /**
     * Only stored in this stub; in the SDK it sets whether a tiny copy of the video is published
     * along with the normal one.
     */
    public void enableTinyStream(boolean enable) {
        mTinyStream = enable;
    }

    @Override
    public void setVideoView(RCRTCBaseView view) {
        mVideoView = view;
        if (view != null) {
            view.init(RTCEngineImpl.getInstance().getEglBaseContext(), this);
        }
    }

    @Override
    public RCRTCBaseView getVideoView() {
        return mVideoView;
    }

    @Override
    public void setStreamEventListener(RCRTCVideoStreamEventListener listener) {
        mEventListener = listener;
    }

    @Override
    public RCRTCVideoStreamEventListener getStreamEventListener() {
        return mEventListener;
    }
}
