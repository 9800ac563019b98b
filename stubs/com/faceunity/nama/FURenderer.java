// Stand-in for FaceUnity (not served): the beauty renderer. It returns every input frame's texture
// unchanged; prepareRenderer reports onPrepare at once and release reports onRelease.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.nama.listener.FURendererListener;

public class FURenderer {
    private static final FURenderer sInstance = new FURenderer();
    private Context mContext;
    private FURendererListener mListener;
    private boolean mMarkFPSEnable;
    private int mInputOrientation;

    public static FURenderer getInstance() {
        return sInstance;
    }

    public void setup(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setMarkFPSEnable(boolean enable) {
        mMarkFPSEnable = enable;
    }

    public void prepareRenderer(FURendererListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onPrepare();
        }
    }

    public void setInputOrientation(int orientation) {
        mInputOrientation = orientation;
    }

    /**
     * Returns the input texture untouched; the library returns a new texture with the beauty
     * effects drawn on it.
     */
    public int onDrawFrameDualInput(byte[] img, int texId, int width, int height) {
        return texId;
    }

    public void release() {
        FURendererListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onRelease();
        }
    }
}
