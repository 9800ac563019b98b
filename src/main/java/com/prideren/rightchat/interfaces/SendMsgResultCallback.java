package com.prideren.rightchat.interfaces;

/**
 * Result of sending an IM message.
 */
public interface SendMsgResultCallback {
    void onSendFinish(boolean success);
}
