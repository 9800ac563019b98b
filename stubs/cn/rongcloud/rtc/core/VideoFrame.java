// Stand-in for RongCloud RTC 5.x (not served): a frame passed to RCRTCBaseView.onFrame.
package cn.rongcloud.rtc.core;

public class VideoFrame {

    public interface Buffer {
    }

    public interface TextureBuffer extends Buffer {
        enum Type {
            OES
        }
    }

    private final TextureBuffer mBuffer;
    private final int mRotation;
    private final long mTimestampNs;

    public VideoFrame(TextureBuffer buffer, int rotation, long timestampNs) {
        mBuffer = buffer;
        mRotation = rotation;
        mTimestampNs = timestampNs;
    }
}
