// Stand-in for FaceUnity (not served): render kit holding the current beauty settings.
package com.faceunity.core.faceunity;

import com.faceunity.core.model.facebeauty.FaceBeauty;

public class FURenderKit {
    private static final FURenderKit sInstance = new FURenderKit();
    private final FaceBeauty mFaceBeauty = new FaceBeauty();

    public static FURenderKit getInstance() {
        return sInstance;
    }

    public FaceBeauty getFaceBeauty() {
        return mFaceBeauty;
    }
}
