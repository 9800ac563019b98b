package com.prideren.rightchat.im.utils;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.prideren.rightchat.utils.LogUtils;

/**
 * Records a voice message to an AAC (.m4a) file.
 */
public class MediaRecordUtil {

    private MediaRecorder mRecorder;
    private long mStartTime;

    public void startRecord(String path) {
        release();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            LogUtils.i("MediaRecordUtil", "start failed: " + e.getMessage());
            release();
        }
    }

    /**
     * Returns the length in ms, or 0 when nothing was recorded.
     */
    public long stopRecord() {
        if (mRecorder == null) {
            return 0;
        }
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        try {
            mRecorder.stop();
        } catch (Exception e) {
            // stop() throws when the recording is too short to hold any data.
            duration = 0;
        }
        release();
        return duration;
    }

    public void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
