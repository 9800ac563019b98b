/*
 * Wraps an RCMediaPlayerImpl so that almost every call runs on one dedicated HandlerThread per
 * wrapper, while view work runs on the main looper. The wrapper caches listeners, volume and the
 * video view in its own fields. createRunTimeEnv replays them onto each player it builds, so
 * values set before the player exists, or across a destroy and open cycle, still reach it. Each
 * public method first reports through PlayerReportUtil. If the handler is gone it returns
 * DESTROYED, an empty list, 0 or nothing. Otherwise it either waits on the handler thread for the
 * player's result or, for listener changes, posts without waiting. destroy clears the handler so
 * that a later open rebuilds the thread and the player.
 */
package cn.rongcloud.rtc.media.player.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.core.ThreadUtils;
import cn.rongcloud.rtc.media.player.api.IRCRTCMediaPlayer;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaInfo;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerError;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerAudioFrameListener;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerEventListener;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerVideoFrameListener;
import cn.rongcloud.rtc.media.player.utils.PlayerReportUtil;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * 该类用于拦截线程
 */
public final class RCMediaPlayerWrapper implements IRCRTCMediaPlayer {

    /**
     * Listener caches, written on the caller's thread by the register and unregister methods and
     * replayed by createRunTimeEnv onto each newly built player; destroy does not clear them.
     */
    private RCRTCMediaPlayerEventListener mEventListener;
    private RCRTCMediaPlayerVideoFrameListener mVideoFrameListener;
    private RCRTCMediaPlayerAudioFrameListener mAudioFrameListener;
    /**
     * -1 means no volume to replay; setVolume stores the clamped value here only when the player
     * is missing, and destroy resets it to -1.
     */
    private int mVolume = -1;
    /**
     * Stored even when the handler is gone, so the view is attached once a player is built, and
     * returned by getVideoView when no player exists.
     */
    private RCRTCBaseView mBaseView;

    /**
     * One random UUID per wrapper; it tags every report, names the worker thread ("MPT_" + id) and
     * is passed to the player it creates.
     */
    private final String mPlayerId;

    public RCMediaPlayerWrapper() {
        this.mPlayerId = UUID.randomUUID().toString();
        PlayerReportUtil.appTask("MediaPlayerCreate", "id", mPlayerId);
        // Started at construction, so play, setVolume and the others work without an open call
        // first.
        createRunTimeEnv();
    }

    @Override
    public int open(final String url) {
        PlayerReportUtil.appTask("MediaPlayerOpen", "url|id", url, mPlayerId);
        // No-op while a handler exists; after destroy it rebuilds the thread, even when the URL
        // then turns out to be empty.
        createRunTimeEnv();
        if (!TextUtils.isEmpty(url)) {
            // Null or empty URL never reaches the player; the error is reported and
            // URL_CANNOT_EMPTY returned instead.
            return ThreadUtils.invokeAtFrontUninterruptibly(mHandler, new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    return mMediaPlayer.open(url);
                }
            });
        }
        PlayerReportUtil.appError("MediaPlayerOpen", "id|code", new Object[]{mPlayerId, RCRTCMediaPlayerError.URL_CANNOT_EMPTY.getValue()});
        return RCRTCMediaPlayerError.URL_CANNOT_EMPTY.getValue();
    }

    @Override
    public int play() {
        PlayerReportUtil.appTask("MediaPlayerPlay", "id", mPlayerId);
        // After destroy no handler exists, so DESTROYED is returned without touching the player.
        if (checkHandlerNotAvailable("MediaPlayerPlay")) {
            return RCRTCMediaPlayerError.DESTROYED.getValue();
        }
        return ThreadUtils.invokeAtFrontUninterruptibly(mHandler, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return mMediaPlayer.play();
            }
        });
    }

    @Override
    public int pause() {
        PlayerReportUtil.appTask("MediaPlayerPause", "id", mPlayerId);
        if (checkHandlerNotAvailable("MediaPlayerPause")) {
            return RCRTCMediaPlayerError.DESTROYED.getValue();
        }
        return ThreadUtils.invokeAtFrontUninterruptibly(mHandler, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return mMediaPlayer.pause();
            }
        });
    }

    @Override
    public void destroy() {
        PlayerReportUtil.appTask("MediaPlayerDestroy", "id", mPlayerId);
        if (checkHandlerNotAvailable("MediaPlayerDestroy")) {
            return;
        }
        // Local copies let the teardown callable reach the old thread after the fields below are
        // cleared.
        final Handler handler = mHandler;
        final HandlerThread handlerThread = mHandlerThread;
        // Cleared before the teardown, so open() after destroy rebuilds the environment.
        mHandler = null;
        mHandlerThread = null;
        // Blocks until the old player is released, so a rebuilt player never meets it.
        ThreadUtils.invokeAtFrontUninterruptibly(handler, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (mMediaPlayer != null) {
                    mMediaPlayer.destroy();
                }
                // Volume is the only cached setting reset here; listeners and mBaseView stay
                // cached and are replayed onto a player rebuilt by open.
                mVolume = -1;
                // quitSafely ends the looper once messages already due have run; the running
                // callable finishes first and its return value still reaches the waiting caller.
                if (handler.getLooper() != null) {
                    handler.getLooper().quitSafely();
                }
                if (handlerThread.getLooper() != null) {
                    handlerThread.getLooper().quitSafely();
                }
                mMediaPlayer = null;
                return null;
            }
        });
    }

    @Override
    public ArrayList<RCRTCMediaInfo> getStreamInfo() {
        PlayerReportUtil.appTask("MediaPlayerGetMediaInfo", "id", mPlayerId);
        if (checkHandlerNotAvailable("MediaPlayerGetMediaInfo")) {
            // After destroy callers get an empty list rather than null.
            return new ArrayList<>();
        }
        return ThreadUtils.invokeAtFrontUninterruptibly(mHandler, new Callable<ArrayList<RCRTCMediaInfo>>() {
            @Override
            public ArrayList<RCRTCMediaInfo> call() throws Exception {
                return mMediaPlayer.getStreamInfo();
            }
        });
    }

    /**
     * Built and cleared on the handler thread; setVideoView and getVideoView read it on the main
     * thread instead.
     */
    private IRCRTCMediaPlayer mMediaPlayer;
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    @Override
    public void setVideoView(final RCRTCBaseView baseView) {
        PlayerReportUtil.appTask("MediaPlayerSetVideoView", "id|videoView", mPlayerId, baseView == null ? "null" : String.valueOf(baseView.hashCode()));
        // Cached before the handler check, so a view set after destroy is still applied when open
        // rebuilds the player.
        mBaseView = baseView;
        if (checkHandlerNotAvailable("MediaPlayerSetVideoView")) {
            return;
        }
        Handler handler;
        // Both branches give a handler on the main looper, because a no-argument Handler on the
        // main thread binds to that thread's looper.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            handler = new Handler();
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        // Posted without waiting; the player is read when the runnable runs, and if none exists
        // yet an error is reported while the cached view is applied later by createRunTimeEnv.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final IRCRTCMediaPlayer player = mMediaPlayer;
                if (player == null) {
                    PlayerReportUtil.appError("MediaPlayerSetVideoView", "id|desc", new Object[]{mPlayerId, "RCMediaPlayerImpl is empty"});
                    return;
                }
                player.setVideoView(baseView);
            }
        });
    }

    @Override
    public void setRenderMode(RendererCommon.ScalingType fill) {
        // Runs on the calling thread with no handler check and no report, touching only the cached
        // view.
        if (mBaseView != null) {
            mBaseView.setScalingType(fill);
        }
    }

    @Override
    public RCRTCBaseView getVideoView() {
        PlayerReportUtil.appTask("MediaPlayerGetVideoView", "id", mPlayerId);
        Handler handler;
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            handler = new Handler();
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        // Waits for the main thread to run the callable, falling back to the cached view when no
        // player exists.
        return ThreadUtils.invokeAtFrontUninterruptibly(handler, new Callable<RCRTCBaseView>() {
            @Override
            public RCRTCBaseView call() throws Exception {
                if (checkRCMediaPlayerImplNotAvailable("MediaPlayerGetVideoView")) {
                    return mBaseView;
                }
                return mMediaPlayer.getVideoView();
            }
        });
    }

    @Override
    public int setVolume(final int volume) {
        PlayerReportUtil.appTask("MediaPlayerSetVolume", "id|volume", mPlayerId, volume);
        if (checkHandlerNotAvailable("MediaPlayerSetVolume")) {
            return RCRTCMediaPlayerError.DESTROYED.getValue();
        }
        // Adjust <volume> value, make it meeting defined range
        final int finalVolume = volume < 0 ? 0 : volume > 100 ? 100 : volume;
        // The line above clamps to 0..100, so -5 becomes 0, 150 becomes 100 and 42 stays 42.
        return ThreadUtils.invokeAtFrontUninterruptibly(mHandler, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // With no player the clamped value is cached for createRunTimeEnv to apply to the
                // next player, yet DESTROYED is still returned.
                if (checkRCMediaPlayerImplNotAvailable("MediaPlayerSetVolume")) {
                    mVolume = finalVolume;
                    return RCRTCMediaPlayerError.DESTROYED.getValue();
                }
                return mMediaPlayer.setVolume(finalVolume);
            }
        });

    }

    @Override
    public int getVolume() {
        PlayerReportUtil.appTask("MediaPlayerGetVolume", "id", mPlayerId);
        if (checkHandlerNotAvailable("MediaPlayerGetVolume")) {
            // 0 is returned both here and when the player is missing, so callers cannot tell these
            // cases from a real volume of 0.
            return 0;
        }
        return ThreadUtils.invokeAtFrontUninterruptibly(mHandler, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (checkRCMediaPlayerImplNotAvailable("MediaPlayerGetVolume")) {
                    return 0;
                }
                return mMediaPlayer.getVolume();
            }
        });

    }

    @Override
    public void registerEventListener(final RCRTCMediaPlayerEventListener listener) {
        PlayerReportUtil.appTask("MediaPlayerRegisterEventListener", "id|listener", mPlayerId, listener == null ? "null" : String.valueOf(listener.hashCode()));
        mEventListener = listener;
        if (checkHandlerNotAvailable("MediaPlayerRegisterEventListener")) {
            return;
        }
        // Posted without waiting, so this returns before the player holds the listener; the cache
        // set above covers a player not yet built.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (checkRCMediaPlayerImplNotAvailable("MediaPlayerRegisterEventListener")) {
                    return;
                }
                mMediaPlayer.registerEventListener(listener);
            }
        });

    }

    @Override
    public void unRegisterEventListener() {
        PlayerReportUtil.appStatus("MediaPlayerUnRegisterEventListener", "id", mPlayerId);
        // The cache is cleared at once, so the listener is not replayed on re-creation.
        mEventListener = null;
        if (checkHandlerNotAvailable("MediaPlayerUnRegisterEventListener")) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (checkRCMediaPlayerImplNotAvailable("MediaPlayerUnRegisterEventListener")) {
                    return;
                }
                mMediaPlayer.unRegisterEventListener();
            }
        });
    }

    @Override
    public void registerVideoFrameListener(final RCRTCMediaPlayerVideoFrameListener listener) {
        PlayerReportUtil.appTask("MediaPlayerRegisterVideoFrameListener", "id|listener", mPlayerId, listener == null ? "null" : String.valueOf(listener.hashCode()));
        mVideoFrameListener = listener;
        if (checkHandlerNotAvailable("MediaPlayerRegisterVideoFrameListener")) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (checkRCMediaPlayerImplNotAvailable("MediaPlayerRegisterVideoFrameListener")) {
                    return;
                }
                mMediaPlayer.registerVideoFrameListener(listener);
            }
        });
    }

    @Override
    public void unRegisterVideoFrameListener() {
        PlayerReportUtil.appStatus("MediaPlayerUnRegisterVideoFrameListener", "id", mPlayerId);
        // Cleared at once, like the event listener, so a rebuilt player does not get it back.
        mVideoFrameListener = null;
        if (checkHandlerNotAvailable("MediaPlayerUnRegisterVideoFrameListener")) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (checkRCMediaPlayerImplNotAvailable("MediaPlayerUnRegisterVideoFrameListener")) {
                    return;
                }
                mMediaPlayer.unRegisterVideoFrameListener();
            }
        });
    }

    @Override
    public void registerAudioFrameListener(final RCRTCMediaPlayerAudioFrameListener listener) {
        // A null listener is reported as an empty string here, unlike "null" in the other register
        // methods.
        PlayerReportUtil.appTask("MediaPlayerRegisterAudioFrameListener", "id|listener", mPlayerId, listener == null ? "" : String.valueOf(listener.hashCode()));
        mAudioFrameListener = listener;
        if (checkHandlerNotAvailable("MediaPlayerRegisterAudioFrameListener")) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (checkRCMediaPlayerImplNotAvailable("MediaPlayerRegisterAudioFrameListener")) {
                    return;
                }
                mMediaPlayer.registerAudioFrameListener(listener);
            }
        });
    }

    @Override
    public void unRegisterAudioFrameListener() {
        PlayerReportUtil.appStatus("MediaPlayerUnRegisterAudioFrameListener", "id", mPlayerId);
        mAudioFrameListener = null;
        if (checkHandlerNotAvailable("MediaPlayerUnRegisterAudioFrameListener")) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (checkRCMediaPlayerImplNotAvailable("MediaPlayerUnRegisterAudioFrameListener")) {
                    return;
                }
                mMediaPlayer.unRegisterAudioFrameListener();
            }
        });
    }

    /**
     * True after destroy until open calls createRunTimeEnv again; each true result also files an
     * error report under the given method name.
     */
    private boolean checkHandlerNotAvailable(String methodName) {
        if (mHandler == null) {
            PlayerReportUtil.appError(methodName, "id|desc", new Object[]{mPlayerId, "handler is empty"});
            return true;
        }
        return false;
    }

    /**
     * Checked inside handler-thread work because the player is built by a runnable posted in
     * createRunTimeEnv and nulled during destroy.
     */
    private boolean checkRCMediaPlayerImplNotAvailable(String methodName) {
        if (mMediaPlayer == null) {
            PlayerReportUtil.appError(methodName, "id|desc", new Object[]{mPlayerId, "RCMediaPlayerImplNotAvailable is empty"});
            return true;
        }
        return false;
    }

    /**
     * Idempotent while a handler exists. Otherwise it starts a new thread and posts the player's
     * construction onto it, so the player is always created on its own handler thread.
     */
    private void createRunTimeEnv() {
        if (mHandler != null) {
            return;
        }
        mHandlerThread = new HandlerThread("MPT_" + mPlayerId);
        // The thread must be started before getLooper, which waits until the thread has prepared
        // its looper.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Keeps an existing player rather than building a second one.
                if (mMediaPlayer != null) {
                    return;
                }
                mMediaPlayer = new RCMediaPlayerImpl(mPlayerId);
                // Replay order is audio listener, video listener, event listener, then volume if
                // one was cached, then the view on the main looper.
                if (mAudioFrameListener != null) {
                    mMediaPlayer.registerAudioFrameListener(mAudioFrameListener);
                }
                if (mVideoFrameListener != null) {
                    mMediaPlayer.registerVideoFrameListener(mVideoFrameListener);
                }
                if (mEventListener != null) {
                    mMediaPlayer.registerEventListener(mEventListener);
                }
                if (mVolume != -1) {
                    mMediaPlayer.setVolume(mVolume);
                }
                if (mBaseView != null) {
                    // Captured in a local so the main-thread runnable attaches to this player;
                    // mBaseView is read when the runnable runs, so the latest view wins.
                    final IRCRTCMediaPlayer player = mMediaPlayer;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            player.setVideoView(mBaseView);
                        }
                    });
                }
            }
        });
    }
}
