package com.prideren.rightchat.interfaces;

/**
 * Click on the face panel: a face, or the delete key.
 */
public interface OnFaceClickListener {
    void onFaceClick(String codeString, int vipLevel);

    void onFaceDeleteClick();
}
