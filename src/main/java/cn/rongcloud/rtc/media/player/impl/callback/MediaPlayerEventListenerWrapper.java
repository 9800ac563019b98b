/*
 * Sits between the player's internal callbacks and the app's listener. Each event is first logged
 * as a library status entry on the calling thread, then wrapped in a Runnable and posted to the
 * Handler given at construction, where the current listener receives it. setListener can be called
 * at any time. release clears both the handler and the listener, so later events are still logged
 * but no longer delivered.
 */
package cn.rongcloud.rtc.media.player.impl.callback;

import android.os.Handler;

import cn.rongcloud.rtc.media.player.api.IRCRTCMediaPlayer;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerError;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerState;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerEventListener;
import cn.rongcloud.rtc.media.player.utils.PlayerReportUtil;

/**
 * 播放器回调代理，记录日志后在回调线程中转发给外部监听
 *
 */
public final class MediaPlayerEventListenerWrapper extends RCRTCMediaPlayerEventListener {

    /**
     * Read again inside each posted Runnable, so a listener replaced or cleared after posting
     * decides who, if anyone, gets the event.
     */
    private RCRTCMediaPlayerEventListener mListener;
    /**
     * Thread that delivers events to the listener; it is null after release, which makes post drop
     * every event.
     */
    private Handler mMediaPlayerCallbackHandler = null;
    /**
     * Used only as the id value in log entries.
     */
    private final String mPlayerId;

    public MediaPlayerEventListenerWrapper(Handler handler, String playerId) {
        this.mPlayerId = playerId;
        this.mMediaPlayerCallbackHandler = handler;
    }

    public void setListener(RCRTCMediaPlayerEventListener listener) {
        this.mListener = listener;
    }

    public void release() {
        this.mMediaPlayerCallbackHandler = null;
        this.mListener = null;
    }

    /**
     * Nothing is posted unless both a handler and a listener are present, so events that arrive
     * before setListener are lost rather than queued.
     */
    private void post(Runnable runnable) {
        // Local copy, so a concurrent release cannot null the field between the check and the
        // post.
        Handler mMediaPlayerCallbackHandler = this.mMediaPlayerCallbackHandler;
        if (mMediaPlayerCallbackHandler != null && mListener != null) {
            mMediaPlayerCallbackHandler.post(runnable);
        }
    }

    @Override
    public void onPlayerStateChanged(final IRCRTCMediaPlayer mediaPlayer, final RCRTCMediaPlayerState state, final RCRTCMediaPlayerError error) {
        // state and error must be non-null, because their names are read for the log before
        // anything is posted.
        PlayerReportUtil.libStatus("MediaPlayerOnPlayerStateChanged", "id|state|error", mPlayerId, state.name(), error.name());
        post(new Runnable() {
            @Override
            public void run() {
                RCRTCMediaPlayerEventListener listener = mListener;
                if (listener != null) listener.onPlayerStateChanged(mediaPlayer, state, error);
            }
        });
    }

    @Override
    public void onVideoSizeChanged(final IRCRTCMediaPlayer mediaPlayer, final int width, final int height) {
        PlayerReportUtil.libStatus("MediaPlayerOnVideoSizeChanged", "id|width|height", mPlayerId, width, height);
        post(new Runnable() {
            @Override
            public void run() {
                RCRTCMediaPlayerEventListener listener = mListener;
                if (listener != null) listener.onVideoSizeChanged(mediaPlayer, width, height);
            }
        });
    }

    @Override
    public void onFirstVideoFrame(final IRCRTCMediaPlayer mediaPlayer, final int width, final int height) {
        PlayerReportUtil.libStatus("MediaPlayerOnFirstVideoFrame", "id|width|height", mPlayerId, width, height);
        post(new Runnable() {
            @Override
            public void run() {
                RCRTCMediaPlayerEventListener listener = mListener;
                if (listener != null) listener.onFirstVideoFrame(mediaPlayer, width, height);
            }
        });
    }

    @Override
    public void onFirstAudioFrame(final IRCRTCMediaPlayer mediaPlayer) {
        PlayerReportUtil.libStatus("MediaPlayerOnFirstAudioFrame", "id", mPlayerId);
        post(new Runnable() {
            @Override
            public void run() {
                RCRTCMediaPlayerEventListener listener = mListener;
                if (listener != null) listener.onFirstAudioFrame(mediaPlayer);
            }
        });
    }

    @Override
    public void onReceiveSEI(final IRCRTCMediaPlayer mediaPlayer, final String rcTimedSei) {
        // Logs only the player id; the SEI text goes to the listener but is not written to the
        // log.
        PlayerReportUtil.libStatus("MediaPlayerOnReceiveSei", "id", mPlayerId);
        post(new Runnable() {
            @Override
            public void run() {
                RCRTCMediaPlayerEventListener listener = mListener;
                if (listener != null) listener.onReceiveSEI(mediaPlayer, rcTimedSei);
            }
        });
    }
}
