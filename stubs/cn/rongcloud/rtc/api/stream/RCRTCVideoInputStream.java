// Stand-in for RongCloud RTC 5.x (not served): a remote member's video stream; the view it is given shows no picture.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.api.callback.RCRTCVideoStreamEventListener;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCStreamType;
import cn.rongcloud.rtc.engine.RTCEngineImpl;

public class RCRTCVideoInputStream extends RCRTCInputStream implements RCRTCVideoStream {
    private RCRTCStreamType mStreamType = RCRTCStreamType.NORMAL;
    private RCRTCBaseView mVideoView;
    private RCRTCVideoStreamEventListener mEventListener;

    public RCRTCVideoInputStream(String userId, String tag) {
        super(userId, RCRTCMediaType.VIDEO, tag);
    }

    /**
     * Only stored in this stub; in the SDK it selects whether the full or the tiny size of the
     * remote video is received.
     */
    public void setStreamType(RCRTCStreamType streamType) {
        mStreamType = streamType;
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
