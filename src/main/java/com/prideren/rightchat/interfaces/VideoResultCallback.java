package com.prideren.rightchat.interfaces;

import java.io.File;

/**
 * Result of recording or choosing a video.
 */
public interface VideoResultCallback {
    void onSuccess(File file, long duration);
}
