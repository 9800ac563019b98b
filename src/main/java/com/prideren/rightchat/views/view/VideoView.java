/*
 * Wraps a third-party video player view in a RelativeLayout that it fills, and adds rounded-corner
 * clipping, a remembered mute setting and several independent pause sources. Callers set a URL
 * with setPlayUrl and then call play. URLs starting with http are routed through a proxy from
 * ProxyVideoCacheManager before the player starts. Play-state changes from the inner player are
 * forwarded to a PlayEventListener, while separate flags for manual, scroll, voice and lifecycle
 * pauses decide which resume call may restart playback. Once destroy has run, play and onResume do
 * nothing.
 */
package com.prideren.rightchat.views.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.prideren.rightchat.R;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.views.view.cache.ProxyVideoCacheManager;

/**
 * 视频播放view，支持圆角裁剪、静音与循环播放。
 */
public class VideoView extends RelativeLayout {
    private static final String TAG = "VideoPlayView";
    private com.dueeeke.videoplayer.player.VideoView playView;
    private PlayEventListener mPlayEventListener;
    private String playUrl;
    /**
     * These three flags record who paused playback: pausePlay, scrollPausePlay or voicePlayPause.
     * play and onDetchWindow clear all three, and the resume methods check them so that one source
     * cannot undo another source's pause.
     */
    boolean mPausePlay;
    boolean mScrollPausePlay;
    boolean mVoicePlayPause;
    private boolean mDestoryed;
    /**
     * Only onPause sets this and only onResume clears it, so a lifecycle resume never restarts a
     * video that the lifecycle did not pause.
     */
    private boolean mPaused;
    public LargePlayCallback mLargePlayCallback;
    /**
     * Becomes true once play has handed a URL to the player. play uses it to release the previous
     * source, and stopPlay clears it.
     */
    boolean mStarted;
    private boolean mute;
    private boolean mIsLarge;
    private boolean mBack;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public void setPlayEventListener(PlayEventListener playEventListener) {
        mPlayEventListener = playEventListener;
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
            // Corners are read by styleable index, and a missing attribute falls back to
            // defaultRadius, which the checks below treat as unset. For example, radius 8 with no
            // leftTop value gives leftTop 8, while leftTop 12 stays 12. A corner given explicitly
            // as 0 also takes the uniform radius.
            radius = a.getDimensionPixelOffset(2, defaultRadius);
            leftTopRadius = a.getDimensionPixelOffset(1, defaultRadius);
            rightTopRadius = a.getDimensionPixelOffset(4, defaultRadius);
            rightBottomRadius = a.getDimensionPixelOffset(3, defaultRadius);
            leftBottomRadius = a.getDimensionPixelOffset(0, defaultRadius);

            // 未单独设置的角使用统一圆角
            if (defaultRadius == leftTopRadius) {
                leftTopRadius = radius;
            }
            if (defaultRadius == rightTopRadius) {
                rightTopRadius = radius;
            }
            if (defaultRadius == rightBottomRadius) {
                rightBottomRadius = radius;
            }
            if (defaultRadius == leftBottomRadius) {
                leftBottomRadius = radius;
            }

            // The TypedArray must be recycled after all reads and before anything else uses it.
            a.recycle();
        }

        // The inner player is created even when attrs is null and fills this layout. Looping
        // starts on, and setLooping can change that.
        playView = new com.dueeeke.videoplayer.player.VideoView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(playView, lp);
        playView.setLooping(true);
        playView.addOnStateChangeListener(new com.dueeeke.videoplayer.player.VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                LogUtils.i(TAG, "onPlayerStateChanged:" + playerState);
            }

            @Override
            public void onPlayStateChanged(int playState) {
                onPlayState(playState);
            }
        });
        setBackgroundResource(R.color.transparent);
    }

    /**
     * Maps the inner player's numeric play states to listener callbacks, and other states are only
     * logged. State 1 reapplies the stored mute flag, so a value passed to setMute before playback
     * starts is applied again here.
     */
    private void onPlayState(int playState) {
        LogUtils.i(TAG, "onPlayStateChanged:" + playState);
        // 播放器状态码映射到回调
        switch (playState) {
            case 1:
                playView.setMute(mute);
                if (mPlayEventListener != null) {
                    mPlayEventListener.onStartPlay();
                }
                break;
            case 3:
                // For state 3, the video size is logged next to the view sizes before onResumePlay
                // is reported.
                int[] videoSize = playView.getVideoSize();
                LogUtils.i(TAG, "视频宽：" + videoSize[0] + " " + playView.getWidth() + " " + getWidth());
                LogUtils.i(TAG, "视频高：" + videoSize[1] + " " + playView.getHeight() + "  " + getHeight());
                if (mPlayEventListener != null) {
                    mPlayEventListener.onResumePlay();
                }
                break;
            case 4:
                if (mPlayEventListener != null) {
                    mPlayEventListener.onPausePlay();
                }
                break;
            case 5:
                if (mPlayEventListener != null) {
                    mPlayEventListener.onPlayEnd();
                }
                break;
        }
    }

    public int[] getVideoSize() {
        return playView.getVideoSize();
    }

    public boolean isPlaying() {
        return playView.isPlaying();
    }

    public void setLooping(boolean looping) {
        playView.setLooping(looping);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The size is cached here because onDraw builds its clip path from these fields.
        width = getWidth();
        height = getHeight();
        LogUtils.i(TAG, "onLayout");
    }

    /**
     * Serves both as the fallback for missing corner attributes and as the marker that a corner
     * was not set.
     */
    private int defaultRadius = 0;
    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private float width;
    private float height;

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtils.i(TAG, "onDraw");
        // The view is clipped only when the corners fit. With width 200, height 100 and every
        // radius 10, both sums are 20, and 200 >= 20 and 100 > 20, so clipping happens. With a
        // height of 20 the strict > fails and nothing is clipped.
        int horizontaMaxSum = Math.max(leftTopRadius, leftBottomRadius) + Math
                .max(rightTopRadius, rightBottomRadius);
        int verticalMaxSum = Math.max(leftTopRadius, rightTopRadius) + Math
                .max(leftBottomRadius, rightBottomRadius);
        // 尺寸足够时按四角半径裁剪圆角
        if (width >= horizontaMaxSum && height > verticalMaxSum) {
            // The path runs clockwise from the top-left. Each corner is a quadratic curve whose
            // control point is the rectangle's corner, ending one radius along each edge.
            Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.i(TAG, "onFinishInflate");
    }

    public boolean isPlay() {
        return playView.isPlaying();
    }

    public void setVideoAutoWH() {
        playView.setScreenScaleType(0);
    }

    /**
     * The flag is stored even before the player exists, so onPlayState can apply it again later.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
        if (playView != null) {
            playView.setMute(mute);
        }
    }

    /**
     * The callback is notified before mIsLarge changes. Large mode uses a black background and
     * normal mode a transparent one.
     */
    public void resizeVideo(boolean large) {
        if (mLargePlayCallback != null) {
            mLargePlayCallback.largePlay(large);
        }
        mIsLarge = large;
        if (mIsLarge) {
            setBackgroundResource(R.color.black);
        } else {
            setBackgroundResource(R.color.transparent);
        }
    }


    /**
     * The pause flags are cleared before the early returns, so even a call that plays nothing
     * lifts manual, scroll and voice pauses.
     */
    public void play() {
        mPausePlay = false;
        mScrollPausePlay = false;
        mVoicePlayPause = false;
        if (mDestoryed || playView == null) {
            return;
        }
        if (playUrl == null) {
            return;
        }
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        // A source that was already started is released before the new URL is set.
        if (mStarted) {
            playView.release();
        }

        // URLs starting with http are rewritten by the proxy, which is obtained with the
        // application context. Any other string, such as a local path, is passed on unchanged.
        if (playUrl.startsWith("http")) {
            String proxyUrl = ProxyVideoCacheManager.getProxy(getContext().getApplicationContext()).getProxyUrl(playUrl);
            playView.setUrl(proxyUrl);

            LogUtils.i(TAG, "start:" + proxyUrl);
        } else {
            playView.setUrl(playUrl);

            LogUtils.i(TAG, "start:" + playUrl);
        }

        playView.start();

        mStarted = true;

    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        LogUtils.i(TAG, "setPlayUrl:" + playUrl);
    }

    public void onDetchWindow() {
        mPausePlay = false;
        mScrollPausePlay = false;
        mVoicePlayPause = false;

    }

    /**
     * Seeks to position 0 and resumes, but only after play has started a source.
     */
    private void onReplay() {
        if (mStarted && playView != null) {
            playView.seekTo(0);
            playView.resume();
        }
    }

    /**
     * Clearing mStarted means the next play skips the release step. By contrast, stop() pauses but
     * leaves mStarted set.
     */
    public void stopPlay() {
        if (mStarted) {
            mStarted = false;

            playView.pause();
        }
    }


    public void destroy() {
        // The mDestoryed guard makes repeated destroy calls harmless.
        if (!mDestoryed) {
            doDestroy();
        }
    }

    private void doDestroy() {
        LogUtils.i(TAG, "doDestroy");
        // Setting the flag first makes play and onResume return early from now on. The listener is
        // dropped before the player is released.
        mDestoryed = true;
        if (playView != null) {
            playView.pause();
        }

        mPlayEventListener = null;
        if (playView != null) {
            playView.release();
        }
    }


    public void onResume() {
        // Resumes only when onPause did the pausing and no manual or scroll pause is active.
        if (mPausePlay || mScrollPausePlay || !mPaused || mDestoryed || playView == null) {
            return;
        }

        mPaused = false;

        playView.resume();
    }

    public void onPause() {
        if (!mPausePlay && !mScrollPausePlay && !mPaused && !mDestoryed && playView != null) {
            mPaused = true;
            playView.pause();
        }

        // While scroll-paused, onPause pauses nothing itself but still reports onPausePlay to the
        // listener.
        if (mScrollPausePlay && mPlayEventListener != null) {
            mPlayEventListener.onPausePlay();
        }
    }

    public void stop() {
        if (mStarted && playView != null) {
            playView.pause();
        }
    }

    /**
     * Receives the callbacks sent by onPlayState and by the manual, scroll and forced pause and
     * resume methods.
     */
    public interface PlayEventListener {
        void onStartPlay();

        void onResumePlay();

        void onPausePlay();

        void onPlayEnd();

        void onPlayErr();
    }


    /**
     * Does nothing if a manual or scroll pause is already active. Unlike pausePlay, it does not
     * notify the listener.
     */
    public void scrollPausePlay() {
        if (mPausePlay || mScrollPausePlay) {
            return;
        }
        mScrollPausePlay = true;
        playView.pause();
    }

    public void scrollResumePlay() {
        if (mScrollPausePlay) {
            mScrollPausePlay = false;
            playView.resume();
            if (mPlayEventListener != null) {
                mPlayEventListener.onResumePlay();
            }
        }
    }

    /**
     * A manual pause is ignored while scroll-paused. The flag is set only after the listener has
     * been told.
     */
    public void pausePlay() {
        if (mScrollPausePlay || mPausePlay) {
            return;
        }

        playView.pause();
        if (mPlayEventListener != null) {
            mPlayEventListener.onPausePlay();
        }

        mPausePlay = true;
    }

    public void resumePlay() {
        LogUtils.i(TAG, "resumePlay   " + !mScrollPausePlay + "  " + mPausePlay);
        // Resumes only a manual pause that has no scroll pause on top of it.
        if (!mScrollPausePlay && mPausePlay) {
            mPausePlay = false;
            LogUtils.i(TAG, "resumePlay1");
            playView.resume();
            if (mPlayEventListener != null) {
                mPlayEventListener.onResumePlay();
            }
        }
    }

    /**
     * A voice pause may sit on top of a manual pause but not a scroll pause. voicePauseResume then
     * does nothing while the manual pause remains, so the manual pause holds.
     */
    public void voicePlayPause() {
        if (mScrollPausePlay) {
            return;
        }
        mVoicePlayPause = true;
        playView.pause();
    }

    public void voicePauseResume() {
        if (mScrollPausePlay || mPausePlay) {
            return;
        }

        if (mVoicePlayPause) {
            mVoicePlayPause = false;
            playView.resume();
        }
    }

    /**
     * Clears the manual and scroll flags without checks and resumes. mVoicePlayPause and mPaused
     * are left as they were.
     */
    public void forceResumePlay() {
        mPausePlay = false;
        mScrollPausePlay = false;
        playView.resume();
        if (mPlayEventListener != null) {
            mPlayEventListener.onResumePlay();
        }
    }

    public void setBack(boolean back) {
        mBack = back;
    }

    public void setLargePlayCallback(LargePlayCallback largePlayCallback) {
        mLargePlayCallback = largePlayCallback;
    }

    /**
     * resizeVideo invokes this with the requested large state before it updates the background.
     */
    public interface LargePlayCallback {
        void largePlay(boolean largePlay);
    }

    public void setVideList() {

    }
}
