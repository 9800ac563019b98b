// Stand-in for FaceUnity (not served): beauty parameters, kept in fields (nothing is drawn).
package com.faceunity.core.model.facebeauty;

public class FaceBeauty {
    private int mBlurType;
    private boolean mEnableBlurUseMask;

    public int getBlurType() {
        return mBlurType;
    }

    public void setBlurType(int blurType) {
        mBlurType = blurType;
    }

    public void setEnableBlurUseMask(boolean enable) {
        mEnableBlurUseMask = enable;
    }
}
