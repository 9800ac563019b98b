// Stand-in for DKVideoPlayer 3.2.x (not served): a FrameLayout that plays no media; it records the
// url and the play state and reports each state change (1 preparing, 3 playing, 4 paused, 0 idle)
// to its listeners.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private final List<OnStateChangeListener> mListeners = new ArrayList<>();
    private String mUrl;
    private int mState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.add(listener);
    }

    private void setState(int state) {
        mState = state;
        for (OnStateChangeListener l : new ArrayList<>(mListeners)) {
            l.onPlayStateChanged(state);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void start() {
        if (mUrl == null || mState == STATE_PLAYING) {
            return;
        }
        // Reports both states at once; the library reports prepared (2) between them, and playing
        // only once the media has loaded.
        setState(STATE_PREPARING);
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (mState == STATE_PLAYING) setState(STATE_PAUSED);
    }

    public void resume() {
        if (mState == STATE_PAUSED) setState(STATE_PLAYING);
    }

    public void release() {
        if (mState != STATE_IDLE) setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public void seekTo(long position) {
    }

    public void setLooping(boolean looping) {
    }

    public void setMute(boolean mute) {
    }

    public void setScreenScaleType(int screenScaleType) {
    }

    /**
     * Always {0, 0} here; the library gives the video's width and height.
     */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }
}
