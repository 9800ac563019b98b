/*
 * Plays audio through one MediaPlayer held in mMediaPlayer. It offers one-shot playback of a file
 * or path that reports completion through CallBack, and a looping ring tone from a bundled raw
 * resource. Each play call stores a new player in the field. Either stop method stops and releases
 * whatever player the field holds and clears it, so a second stop does nothing.
 */
package com.prideren.rightchat.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.prideren.rightchat.R;
import com.prideren.rightchat.interfaces.CallBack;

import java.io.File;

public class MediaPlayUtils {
    /**
     * The most recently started player, or null after a stop or after a one-shot playback
     * completes.
     */
    private MediaPlayer mMediaPlayer;

    public void stopMusic() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * Returns before any sound plays: preparation is asynchronous, start happens in onPrepared,
     * and callBack.onSuccess fires only on completion. If setup throws, the stack trace is printed
     * and the callback is never called.
     */
    public void playSound(File file, CallBack callBack) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(file.getAbsolutePath());
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the player and clears mMediaPlayer if it still points at it.
                    mp.release();
                    if (mMediaPlayer == mp)
                        mMediaPlayer = null;
                    if (callBack != null)
                        callBack.onSuccess();
                }
            });
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setVolume(1.0f, 1.0f);
            mMediaPlayer.setLooping(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as playSound, but takes the data source as a path string.
     */
    public void playMusic(String path, CallBack callBack) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (mMediaPlayer == mp)
                        mMediaPlayer = null;
                    if (callBack != null)
                        callBack.onSuccess();
                }
            });
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setVolume(1.0f, 1.0f);
            mMediaPlayer.setLooping(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playRingMusic(Context context) {
        try {
            // MediaPlayer.create returns a player that is already prepared, so start can follow
            // directly without a prepared listener.
            mMediaPlayer = MediaPlayer.create(context, R.raw.ring);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setVolume(1.0f, 1.0f);
            // Because it loops, it never completes on its own and plays until stopRingMusic or
            // stopMusic releases it.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRingMusic() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

}
