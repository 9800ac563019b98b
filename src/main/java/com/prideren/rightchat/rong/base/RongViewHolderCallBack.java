/*
 * Listener that takes a variable argument list, such as key and payload.
 */
package com.prideren.rightchat.rong.base;

public interface RongViewHolderCallBack {
    void callBack(Object... objects);
}
