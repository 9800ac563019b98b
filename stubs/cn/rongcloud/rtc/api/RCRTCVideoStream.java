// Stand-in for RongCloud RTC 5.x (not served): a stream that can be shown in a view.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.RCRTCVideoStreamEventListener;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.base.RCRTCStream;

public interface RCRTCVideoStream extends RCRTCStream {

    void setStreamEventListener(RCRTCVideoStreamEventListener listener);

    RCRTCVideoStreamEventListener getStreamEventListener();

    void setVideoView(RCRTCBaseView view);

    RCRTCBaseView getVideoView();
}
