/*
 * Reads AudioManager state: isSpeak reports whether a wired headset is on, and log writes the
 * voice-call stream's volume levels through LogUtils and reports whether that volume is low.
 */
package com.prideren.rightchat.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class AudioLog {

    public static boolean isSpeak(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.isWiredHeadsetOn();
        }
        return false;
    }

    public static boolean log(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {

            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

            LogUtils.write("streamMaxVolume:" + streamMaxVolume);
            LogUtils.write("streamVolume:" + streamVolume);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                int streamMinVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL);
                LogUtils.write("streamMinVolume:" + streamMinVolume);
            }

            // Integer division sets the threshold. With a maximum of 7 it is 1, so volume 1
            // returns true and volume 2 returns false. A missing AudioManager also returns true.
            if (streamVolume > (streamMaxVolume / 5)) {
                return false;
            }
            return true;
        }
        return true;
    }

}
