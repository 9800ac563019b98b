// Stand-in for RongCloud RTC 5.x (not served): media player interface (implemented by the project's own player classes).
package cn.rongcloud.rtc.media.player.api;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerAudioFrameListener;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerEventListener;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerVideoFrameListener;

import java.util.ArrayList;

public interface IRCRTCMediaPlayer {

    int open(String url);

    int play();

    int pause();

    void destroy();

    ArrayList<RCRTCMediaInfo> getStreamInfo();

    void setVideoView(RCRTCBaseView view);

    void setRenderMode(RendererCommon.ScalingType scalingType);

    RCRTCBaseView getVideoView();

    int setVolume(int volume);

    int getVolume();

    void registerEventListener(RCRTCMediaPlayerEventListener listener);

    void unRegisterEventListener();

    void registerVideoFrameListener(RCRTCMediaPlayerVideoFrameListener listener);

    void unRegisterVideoFrameListener();

    void registerAudioFrameListener(RCRTCMediaPlayerAudioFrameListener listener);

    void unRegisterAudioFrameListener();
}
