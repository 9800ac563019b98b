package com.prideren.rightchat.interfaces;

import java.io.File;
import java.util.List;

/**
 * Result of taking or choosing images.
 */
public interface ImageResultCallback {
    void beforeCamera();

    void onSuccess(File file);

    void onSuccess(List<String> paths);

    void onFailure();
}
