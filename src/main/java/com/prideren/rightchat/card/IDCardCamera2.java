package com.prideren.rightchat.card;

import android.app.Activity;

import com.wildma.idcardcamera.camera.IDCardCamera;

/**
 * The ID-card camera; it hands the work to the library's IDCardCamera. The result comes back in
 * onActivityResult with result code 17 (IDCardCamera.getImagePath(data)).
 */
public class IDCardCamera2 {
    private final IDCardCamera mCamera;

    private IDCardCamera2(Activity activity) {
        mCamera = IDCardCamera.create(activity);
    }

    public static IDCardCamera2 create(Activity activity) {
        return new IDCardCamera2(activity);
    }

    /**
     * type 1 is the front (photo) side, 2 the back.
     */
    public void openCamera(int type) {
        mCamera.openCamera(type);
    }
}
