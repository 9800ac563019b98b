// Stand-in for RongCloud RTC 5.x (not served): the native (ijk-based) media player, with no media: it keeps the
// data source and play state, reports prepared on the caller's looper once prepareAsync is called,
// and decodes nothing, so it has no streams, sizes, frames or PCM.
package cn.rongcloud.rtc.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class RCMediaPlayer implements IMediaPlayer {
    private String mDataSource;
    private boolean mPlaying;
    private OnPreparedListener mOnPreparedListener;

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setLooping(boolean looping) {
    }

    public void setDataSource(String path) {
        mDataSource = path;
    }

    public void setSurface(Surface surface) {
    }

    public void setVolume(float left, float right) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * The error, info, size, SEI and PCM listeners are dropped in this stub, so none of them is
     * ever called; an ijk player calls them as playback runs.
     */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnTimedSeiListener(OnTimedSeiListener listener) {
    }

    public void setOnPcmCallbackListener(OnPcmCallbackListener listener) {
    }

    public void prepareAsync() {
        if (mDataSource == null) {
            throw new IllegalStateException("no data source");
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(RCMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        mPlaying = true;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void pause() {
        mPlaying = false;
    }

    public void stop() {
        mPlaying = false;
    }

    public void reset() {
        mPlaying = false;
        mDataSource = null;
    }

    public void release() {
        reset();
        mOnPreparedListener = null;
    }

    /**
     * Always an empty MediaInfo with a null mMeta here, where an ijk player describes the streams
     * of the opened media.
     */
    public MediaInfo getMediaInfo() {
        return new MediaInfo();
    }

    public long getVideoBitRate() {
        return 0;
    }

    public long getAudioBitRate() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
