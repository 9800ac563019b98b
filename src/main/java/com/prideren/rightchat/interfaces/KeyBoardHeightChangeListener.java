/*
 * Reports the soft keyboard: whether it is up, and its height together with the visible height.
 */
package com.prideren.rightchat.interfaces;

/**
 * Follows the soft keyboard.
 */
public interface KeyBoardHeightChangeListener {
    boolean isSoftInputShowed();

    void onKeyBoardHeightChanged(int visibleHeight, int keyboardHeight);
}
