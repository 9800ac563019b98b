package com.prideren.rightchat.interfaces;

import android.content.Intent;

/**
 * Result of an activity started for a result: onSuccess on RESULT_OK.
 */
public abstract class ActivityResultCallback {

    public abstract void onSuccess(Intent data);

    public void onFailure() {
    }

    public void onResult(int resultCode, Intent data) {
    }
}
