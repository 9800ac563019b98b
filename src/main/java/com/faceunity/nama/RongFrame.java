/*
 * Beautifies camera frames through the shared FURenderer and FaceUnityDataFactory singletons,
 * which init fetches from the constructor. setRelFace adds a FaceUnityView to a layout and binds
 * it to the same data factory. faceFrame is called for each frame: on the first call it prepares
 * the renderer, and the listener's onPrepare then binds the factory to it. show and
 * addFaceVisibilityChangeListener dereference faceUnityView, so they need setRelFace first and
 * throw NullPointerException after close.
 */
package com.faceunity.nama;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.listener.FURendererListener;
import com.faceunity.nama.ui.FaceUnityView;

public class RongFrame {
    // FU
    private FURenderer mFURenderer;
    private FaceUnityDataFactory mFaceUnityDataFactory;
    private FaceUnityView faceUnityView;
    /**
     * Renderer preparation waits until the first faceFrame call, so it runs on whichever thread
     * supplies frames.
     */
    private boolean mIsFirstFrame = true;
    private boolean mIsRenderPaused;
    private volatile boolean mSkip;
    private volatile int width;
    private volatile int height;
    private static final int CAMERA_SWITCH_SKIP_FRAME = 0;
    private int mSkippedFrames = 0;

    // FU CallBack
    private FURendererListener mFURendererListener = new FURendererListener() {
        @Override
        public void onPrepare() {
            log("-onPrepare-------------------------");
            // Applies the factory's current beauty settings to the renderer once it is ready.
            mFaceUnityDataFactory.bindCurrentRenderer();
        }

        @Override
        public void onTrackStatusChanged(FUAIProcessorEnum type, int status) {
            log("onTrackStatusChanged: 人脸数: " + status);
        }

        @Override
        public void onFpsChanged(final double fps, final double callTime) {
        }

        @Override
        public void onRelease() {
            log("onRelease");
        }
    };

    public RongFrame() {
        init();
    }
    // Picks the blur type depending on how confident the face tracking is
    private void cheekFaceNum() {
        // Reads the confidence score for face index 0. At 0.95 or above, blur type 3 with a mask
        // is used; below that, type 2 without one. For example, a score of 0.97 while the type is
        // 2 sets type 3 and enables the mask. Later frames with type 3 then skip both setters,
        // because the current type is checked first.
        if (FUAIKit.getInstance().getFaceProcessorGetConfidenceScore(0) >= 0.95) {
            if (FURenderKit.getInstance().getFaceBeauty() != null) {
                if (FURenderKit.getInstance().getFaceBeauty().getBlurType() != 3) {
                    FURenderKit.getInstance().getFaceBeauty().setBlurType(3);
                    FURenderKit.getInstance().getFaceBeauty().setEnableBlurUseMask(true);
                }
            }
        } else {
            if (FURenderKit.getInstance().getFaceBeauty() != null) {
                if (FURenderKit.getInstance().getFaceBeauty().getBlurType() != 2) {
                    FURenderKit.getInstance().getFaceBeauty().setBlurType(2);
                    FURenderKit.getInstance().getFaceBeauty().setEnableBlurUseMask(false);
                }
            }
        }
    }
    public void init() {
        mFURenderer = FURenderer.getInstance();
        mFURenderer.setMarkFPSEnable(true);
        mFaceUnityDataFactory = FaceUnityDataFactory.getInstance();
    }
    public void setRelFace(RelativeLayout relativeLayout){
        faceUnityView = new FaceUnityView(relativeLayout.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(faceUnityView, params);
        // Uses the same factory that onPrepare binds to the renderer, so changes made in the panel
        // reach rendering.
        faceUnityView.bindDataFactory(mFaceUnityDataFactory);
    }
    public void close() {
        // Until setRelFace is called again, show and addFaceVisibilityChangeListener hit a null
        // view.
        faceUnityView = null;
        if (mFURenderer != null) {
            mFURenderer.release();
        }
    }
    public void show(boolean show){
        if (show){
            faceUnityView.setVisibility(View.VISIBLE);
        }else {
            faceUnityView.setVisibility(View.GONE);
        }
    }
    public void addFaceVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener visibilityChangeListener){
        faceUnityView.setOnSystemUiVisibilityChangeListener(visibilityChangeListener);
    }
    private void log(String msg){
        Log.i("RONGFACE",msg);
    }
    // Returns the rendered texture, or bgTexture unchanged when no rendering happens
    public int faceFrame(int format,int width, int Height, byte[] frame,int bgTexture) {
        this.width=width;
        this.height = Height;
        if (mIsRenderPaused || mFURenderer == null) return bgTexture;
        // The flag is cleared before prepareRenderer, so preparation is requested only once per
        // instance.
        if (mIsFirstFrame) {
            mIsFirstFrame = false;
            mFURenderer.prepareRenderer(mFURendererListener);
        }
        // Confidence-based blur switching applies only above device level 1.
        if (FUConfig.DEVICE_LEVEL > 1) {
            cheekFaceNum();
        }
        // The format argument is passed on as the input orientation.
        mFURenderer.setInputOrientation(format);
        // The renderer receives both the raw byte frame and the background texture, and its
        // returned texture id is handed back to the caller.
        return mFURenderer.onDrawFrameDualInput(frame, bgTexture, width, Height);
    }
}
