package com.prideren.rightchat.interfaces;

/**
 * Result of a job that ends in success or failure.
 */
public interface CallBack {
    void onSuccess();

    void onError();
}
