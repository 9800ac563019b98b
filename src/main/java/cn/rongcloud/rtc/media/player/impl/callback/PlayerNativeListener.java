/*
 * Receives the low-level player's prepare, info, error, video-size and timed-SEI callbacks and
 * routes them two ways. State changes and errors go as messages to the state Handler through
 * MediaPlayerUtils. Video size, first-frame and SEI events go straight to the
 * MediaPlayerEventListenerWrapper, which logs them and re-posts them to the app. The wrapper is
 * set after construction, and events that arrive while it is null are dropped, some of them with
 * an error log. setPrepared must be called before preparation finishes for onPrepared to start
 * playback itself.
 */
package cn.rongcloud.rtc.media.player.impl.callback;

import android.os.Handler;

import cn.rongcloud.rtc.media.player.IMediaPlayer;
import cn.rongcloud.rtc.media.player.RCTimedSei;
import cn.rongcloud.rtc.media.player.api.IRCRTCMediaPlayer;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerError;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerState;
import cn.rongcloud.rtc.media.player.utils.MediaPlayerUtils;
import cn.rongcloud.rtc.media.player.utils.PlayerReportUtil;
import cn.rongcloud.rtc.utils.FinLog;

/**
 * 底层播放器回调监听
 *
 */
public class PlayerNativeListener
        implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnTimedSeiListener {

    /**
     * Null until setMediaPlayerEventListenerWrapper is called.
     */
    private MediaPlayerEventListenerWrapper mMediaPlayerEventListenerWrapper = null;
    /**
     * The public player object handed to listeners in place of the low-level IMediaPlayer that
     * each callback receives.
     */
    private final IRCRTCMediaPlayer mMediaPlayer;
    private final Handler mMediaPlayerStateHandler;
    /**
     * Set through setPrepared; when true, onPrepared starts playback right after reporting
     * OPEN_COMPLETED.
     */
    private boolean prepared = false;
    /**
     * Shared by the video and audio start events in onInfo. The first of the two to arrive reports
     * PLAYING and clears the flag. The second sets it back to true without reporting, so one
     * PLAYING is sent per pair of start events.
     */
    private boolean mNotifyPlaying = true;

    public PlayerNativeListener(IRCRTCMediaPlayer mediaPlayer, Handler handler) {
        this.mMediaPlayer = mediaPlayer;
        this.mMediaPlayerStateHandler = handler;
    }

    /**
     * 注册回调
     */
    public void setMediaPlayerEventListenerWrapper(MediaPlayerEventListenerWrapper playerEventListenerWrapper) {
        this.mMediaPlayerEventListenerWrapper = playerEventListenerWrapper;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // OPEN_COMPLETED is sent on every prepare, whether or not playback is then started here.
        MediaPlayerUtils.stateChanged(mMediaPlayerStateHandler, RCRTCMediaPlayerState.OPEN_COMPLETED);
        if (prepared) {
            mp.start();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // Local copy, so the null check and the call use the same wrapper even if the field is
        // replaced meanwhile.
        MediaPlayerEventListenerWrapper mMediaPlayerEventListenerWrapper = this.mMediaPlayerEventListenerWrapper;
        if (mMediaPlayerEventListenerWrapper == null) {
            PlayerReportUtil.libError("MediaPlayerOnVideoSizeChanged", "mMediaPlayerEventListenerWrapper is empty");
            return;
        }
        mMediaPlayerEventListenerWrapper.onVideoSizeChanged(mMediaPlayer, width, height);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Any code other than the two matched below is reported as UNKNOWN.
        RCRTCMediaPlayerError e = RCRTCMediaPlayerError.UNKNOWN;
        switch (what) {
            case -10000:
                e = RCRTCMediaPlayerError.VIDEO_INTERRUPT;
                break;
            case 100:
                e = RCRTCMediaPlayerError.SERVER_DIED;
                break;
        }
        MediaPlayerUtils.notifyError(mMediaPlayerStateHandler, e);
        // Returns true for every error code.
        return true;
    }

    @Override
    public void onTimedSei(IMediaPlayer iMediaPlayer, RCTimedSei rcTimedSei) {
        if (mMediaPlayerEventListenerWrapper == null) {
            PlayerReportUtil.libError("MediaPlayerOnReceiveSei", "mMediaPlayerEventListenerWrapper is empty");
            return;
        }
        // A null SEI is forwarded as an empty string, so the listener never receives null.
        String s = "";
        if (rcTimedSei != null) {
            s = rcTimedSei.getMsgSei();
        }
        mMediaPlayerEventListenerWrapper.onReceiveSEI(mMediaPlayer, s);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
        FinLog.d("-MediaPlayer", "onInfo->arg1: " + arg1 + " arg2 : " + arg2);
        // Codes other than the two below are only logged.
        switch (arg1) {
            case 3:
                //开始渲染视频
                if (mNotifyPlaying) {
                    MediaPlayerUtils.stateChanged(mMediaPlayerStateHandler, RCRTCMediaPlayerState.PLAYING);
                    mNotifyPlaying = false;
                } else {
                    mNotifyPlaying = true;
                }
                // The size is read from the player at the moment of the event, not taken from
                // onVideoSizeChanged.
                onFirstVideoFrame(mp.getVideoWidth(), mp.getVideoHeight());
                break;
            case 10002:
                //开始播放音频
                if (mNotifyPlaying) {
                    MediaPlayerUtils.stateChanged(mMediaPlayerStateHandler, RCRTCMediaPlayerState.PLAYING);
                    mNotifyPlaying = false;
                } else {
                    mNotifyPlaying = true;
                }
                onFirstAudioFrame();
                break;
        }
        // Returns false for every code, including the two handled above.
        return false;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    //第一帧视频回调
    private void onFirstVideoFrame(int width, int height) {
        MediaPlayerEventListenerWrapper mMediaPlayerEventListenerWrapper = this.mMediaPlayerEventListenerWrapper;
        if (mMediaPlayerEventListenerWrapper == null) {
            return;
        }
        mMediaPlayerEventListenerWrapper.onFirstVideoFrame(mMediaPlayer, width, height);
    }

    //第一帧音频回调
    private void onFirstAudioFrame() {
        MediaPlayerEventListenerWrapper mMediaPlayerEventListenerWrapper = this.mMediaPlayerEventListenerWrapper;
        if (mMediaPlayerEventListenerWrapper == null) {
            return;
        }
        mMediaPlayerEventListenerWrapper.onFirstAudioFrame(mMediaPlayer);
    }

}
