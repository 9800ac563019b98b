// Stand-in for RongCloud RTC 5.x (not served): live player plugin interface.
package cn.rongcloud.rtc.plugin.player;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;

public interface IPlayer {

    void prepare(String path, RCRTCBaseView videoView, int videoFps, int startOnPrepared, IPlayerPrepareListener prepareListener);

    void switchPlaybackAddress(String path, int videoFps, IPlayerPrepareListener prepareListener);

    void release();

    void start();

    void restore(String newPath, IPlayerPrepareListener prepareListener);

    void pause();

    void quitLooper();
}
