// Stand-in for RongCloud RTC 5.x (not served): a camera frame handed to IRCRTCVideoOutputFrameListener; the stand-in
// captures no frames, so it only holds the values.
package cn.rongcloud.rtc.base;

public class RCRTCVideoFrame {

    public enum Type {
        RGB
    }

    private int mTextureId;
    private int mWidth;
    private int mHeight;
    private byte[] mData;
    private int mRotation;
    private Type mTextureType;

    public int getTextureId() {
        return mTextureId;
    }

    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public byte[] getData() {
        return mData;
    }

    public int getRotation() {
        return mRotation;
    }

    public void setTextureType(Type textureType) {
        mTextureType = textureType;
    }
}
