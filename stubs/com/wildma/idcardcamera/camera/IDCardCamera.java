// Stand-in for IDCardCamera (not served): "taking" an ID card photo starts CameraActivity, which
// returns a plain image file (result code 17, path in the intent).
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {
    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int RESULT_CODE = 0x11;
    static final String IMAGE_PATH = "image_path";
    static final String TAKE_TYPE = "take_type";
    private final Activity mActivity;

    private IDCardCamera(Activity activity) {
        mActivity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** The result comes to onActivityResult with requestCode = type. */
    public void openCamera(int type) {
        mActivity.startActivityForResult(new Intent(mActivity, CameraActivity.class)
                .putExtra(TAKE_TYPE, type), type);
    }

    public static String getImagePath(Intent data) {
        return data != null ? data.getStringExtra(IMAGE_PATH) : "";
    }
}
