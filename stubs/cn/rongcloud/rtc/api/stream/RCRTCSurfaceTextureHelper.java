// Stand-in for RongCloud RTC 5.x (not served): a SurfaceTexture with its own handler thread that a player draws
// into. Nothing renders GL here, so the sink receives no textures.
package cn.rongcloud.rtc.api.stream;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import cn.rongcloud.rtc.core.EglBase;
import cn.rongcloud.rtc.core.YuvConverter;

public class RCRTCSurfaceTextureHelper {

    public interface Sink {
        void onTexture(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestampNs);
    }

    private final Handler mHandler;
    private final SurfaceTexture mSurfaceTexture = new SurfaceTexture(false);
    private final YuvConverter mYuvConverter = new YuvConverter();
    private Sink mSink;

    private RCRTCSurfaceTextureHelper(Handler handler) {
        mHandler = handler;
    }

    /**
     * Ignores sharedContext and makes no GL texture; only the handler thread is real.
     */
    public static RCRTCSurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new RCRTCSurfaceTextureHelper(new Handler(thread.getLooper()));
    }

    /**
     * Only stores the sink; no frame ever reaches onTexture here, unlike the library.
     */
    public void startListening(Sink sink) {
        mSink = sink;
    }

    public void setTextureSize(int width, int height) {
        mSurfaceTexture.setDefaultBufferSize(width, height);
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public YuvConverter getYuvConverter() {
        return mYuvConverter;
    }

    public void dispose() {
        mSink = null;
        mSurfaceTexture.release();
        mHandler.getLooper().quitSafely();
    }
}
