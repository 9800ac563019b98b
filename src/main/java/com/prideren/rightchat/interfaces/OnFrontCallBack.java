package com.prideren.rightchat.interfaces;

/**
 * The app came back to the front.
 */
public interface OnFrontCallBack {
    void onFront();
}
