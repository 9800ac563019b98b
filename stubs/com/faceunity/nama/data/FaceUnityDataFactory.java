// Stand-in for FaceUnity (not served): source of the beauty settings the panel edits and the renderer uses.
package com.faceunity.nama.data;

public class FaceUnityDataFactory {
    private static final FaceUnityDataFactory sInstance = new FaceUnityDataFactory();
    private boolean mBound;

    public static FaceUnityDataFactory getInstance() {
        return sInstance;
    }

    /** Hands the current settings to the prepared renderer. */
    public void bindCurrentRenderer() {
        mBound = true;
    }
}
