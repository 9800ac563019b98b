package com.prideren.rightchat.callback;

/**
 * A result handed back as arguments; what they are is up to each caller.
 */
public interface CallBack {
    void onResult(Object... args);
}
