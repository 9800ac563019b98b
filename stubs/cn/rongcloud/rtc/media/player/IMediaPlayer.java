// Stand-in for RongCloud RTC 5.x (not served): native media player interface and its listeners.
package cn.rongcloud.rtc.media.player;

public interface IMediaPlayer {

    void start();

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnTimedSeiListener {
        void onTimedSei(IMediaPlayer mp, RCTimedSei sei);
    }

    interface OnPcmCallbackListener {
        int onPcmCallback(IMediaPlayer mp, byte[] buffer, int bufferSize, int sampleRateInHz, int channels,
                          int format, int mode, int serial);
    }
}
