/*
 * Reports a payment's outcome through a success method and a failure method.
 */
package com.prideren.rightchat.pay;

public interface PayCallback {
    void onSuccess();

    void onFailed();
}
