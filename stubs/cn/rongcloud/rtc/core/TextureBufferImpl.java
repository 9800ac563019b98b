// Stand-in for RongCloud RTC 5.x (not served): a texture held for a VideoFrame.
package cn.rongcloud.rtc.core;

import android.graphics.Matrix;
import android.os.Handler;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int mWidth;
    private final int mHeight;
    private final Type mType;
    private final int mTextureId;
    private final Matrix mTransformMatrix;
    private final Runnable mReleaseCallback;

    /**
     * Ignores toI420Handler and yuvConverter; unlike the library, never runs releaseCallback.
     */
    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix,
                             Handler toI420Handler, YuvConverter yuvConverter, Runnable releaseCallback) {
        mWidth = width;
        mHeight = height;
        mType = type;
        mTextureId = id;
        mTransformMatrix = transformMatrix;
        mReleaseCallback = releaseCallback;
    }
}
