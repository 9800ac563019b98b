package com.prideren.rightchat.interfaces;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * The one result callback an activity registers; it forwards each result to the callback set
 * for the current request, if any.
 */
public class ActivityResultWrapCallBack implements ActivityResultCallback<ActivityResult> {

    private ActivityResultCallback<ActivityResult> mCallback;

    public void setActivityResultCallback(ActivityResultCallback<ActivityResult> callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (mCallback != null) {
            mCallback.onActivityResult(result);
        }
    }
}
