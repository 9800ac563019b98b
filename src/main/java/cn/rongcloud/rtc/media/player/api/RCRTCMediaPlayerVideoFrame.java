/*
 * Immutable description of one video frame held as a texture id, with its size, rotation,
 * timestamp and transform matrix.
 */
package cn.rongcloud.rtc.media.player.api;

public class RCRTCMediaPlayerVideoFrame {
    private final int width;
    private final int height;
    private final int rotation;
    private final long timestamp;
    /**
     * The array passed to the constructor is stored as given and returned by getTransformMatrix
     * without copying, so changes made by the caller or by a reader are seen by both.
     */
    private final float[] transformMatrix;
    /**
     * The -1 default is always replaced, because the only constructor assigns the passed texture
     * id.
     */
    private int textureId = -1;

    public RCRTCMediaPlayerVideoFrame(int textureId, int width, int height, int rotation, long timestamp, float[] transformMatrix) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.transformMatrix = transformMatrix;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }

    @Override
    public String toString() {
        // The transform matrix is left out of this text, so two frames that differ only in their
        // matrix print the same.
        return "RCRTCMediaPlayerVideoFrame{" +
                "textureId=" + textureId +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                ", timestamp=" + timestamp +
                '}';
    }
}
