// Stand-in for RongCloud RTC 5.x (not served): live player driven by RCPlayerEngine, with no media: prepare,
// switch and restore keep the address and report completion; playing shows nothing.
package cn.rongcloud.rtc.media.player.api;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.plugin.player.IPlayerPrepareListener;

public class RCPlayer {
    private String mPath;
    private boolean mPlaying;

    public void prepare(String path, RCRTCBaseView videoView, int videoFps, int startOnPrepared,
                        IPlayerPrepareListener listener) {
        mPath = path;
        mPlaying = startOnPrepared == 1;
        listener.onCompletion();
    }

    public void switchPlaybackAddress(String path, int videoFps, IPlayerPrepareListener listener) {
        mPath = path;
        listener.onCompletion();
    }

    public void restore(String newPath, IPlayerPrepareListener listener) {
        mPath = newPath;
        listener.onCompletion();
    }

    public void start() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public void release() {
        mPlaying = false;
        mPath = null;
    }
}
