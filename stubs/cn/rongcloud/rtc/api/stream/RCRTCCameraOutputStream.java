// Stand-in for RongCloud RTC 5.x (not served): the default camera stream. The camera is a flag: startCamera turns
// it on (front lens), switchCamera flips the lens; results come on the main thread.
package cn.rongcloud.rtc.api.stream;

import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.core.CameraVideoCapturer;

public class RCRTCCameraOutputStream extends RCRTCVideoOutputStream {
    private boolean mCameraOn;
    private boolean mFrontCamera = true;
    private boolean mPreviewMirror;
    private boolean mEncoderMirror;

    public RCRTCCameraOutputStream(String userId) {
        super(userId);
    }

    /**
     * This stub opens no camera and always reports success on the main thread; the SDK's call
     * opens the device and can end in onFailed.
     */
    public void startCamera(final IRCRTCResultDataCallback<Boolean> callback) {
        mCameraOn = true;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(true);
                }
            });
        }
    }

    public void stopCamera() {
        mCameraOn = false;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public void switchCamera(final CameraVideoCapturer.CameraSwitchHandler handler) {
        if (!mCameraOn) {
            if (handler != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onCameraSwitchError("camera not started");
                    }
                });
            }
            return;
        }
        mFrontCamera = !mFrontCamera;
        final boolean front = mFrontCamera;
        if (handler != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onCameraSwitchDone(front);
                }
            });
        }
    }

    public void setPreviewMirror(boolean mirror) {
        mPreviewMirror = mirror;
    }

    public void setEncoderMirror(boolean mirror) {
        mEncoderMirror = mirror;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
