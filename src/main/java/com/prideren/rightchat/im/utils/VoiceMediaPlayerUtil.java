/*
 * Plays voice messages through one MediaPlayer, created anew for each startPlay and released on
 * stop, on completion or on failure. mPaused records whether pausePlay paused it, so resumePlay
 * restarts only a paused player. The listener is told only when a file plays to its end.
 */
package com.prideren.rightchat.im.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.prideren.rightchat.utils.LogUtils;

/**
 * Plays one voice file or URL at a time, with pause and resume.
 */
public class VoiceMediaPlayerUtil {

    private MediaPlayer mPlayer;
    /**
     * True only between a pausePlay that paused something and the next resumePlay or stopPlay.
     */
    private boolean mPaused;
    private ActionListener mActionListener;

    public VoiceMediaPlayerUtil(Context context) {
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void startPlay(String path) {
        // Any earlier playback is released first, so only one plays at a time.
        stopPlay();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            // Preparation is asynchronous, and playback starts once the player is prepared.
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.setOnCompletionListener(mp -> {
                // The player is released before the listener runs, so onPlayEnd can start new
                // playback.
                stopPlay();
                if (mActionListener != null) {
                    mActionListener.onPlayEnd();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure is logged and the player released; the listener is not called.
            LogUtils.i("VoiceMediaPlayerUtil", "play failed: " + e.getMessage());
            stopPlay();
        }
    }

    public void stopPlay() {
        mPaused = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void pausePlay() {
        // Acts only on a player that is playing, so a pause before preparation finishes does
        // nothing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPaused = true;
        }
    }

    public void resumePlay() {
        if (mPlayer != null && mPaused) {
            mPlayer.start();
            mPaused = false;
        }
    }

    public void destroy() {
        // Unlike stopPlay, this also drops the listener.
        stopPlay();
        mActionListener = null;
    }

    public interface ActionListener {
        void onPlayEnd();
    }
}
