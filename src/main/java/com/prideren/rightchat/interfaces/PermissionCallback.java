package com.prideren.rightchat.interfaces;

/**
 * Result of a permission request.
 */
public abstract class PermissionCallback {

    public abstract void onAllGranted();

    public void onRefused() {
    }
}
