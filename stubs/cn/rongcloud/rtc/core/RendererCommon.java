// Stand-in for RongCloud RTC 5.x (not served): render helpers.
package cn.rongcloud.rtc.core;

import android.graphics.Matrix;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FILL
    }

    /** Turns a 4x4 column-major texture matrix into the 3x3 android.graphics.Matrix. */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] m) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{m[0], m[4], m[12], m[1], m[5], m[13], m[3], m[7], m[15]});
        return matrix;
    }
}
