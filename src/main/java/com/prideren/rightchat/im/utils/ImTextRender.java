package com.prideren.rightchat.im.utils;

/**
 * Face codes are emoji characters, which the text views draw themselves, so a face is inserted
 * as its own code.
 */
public class ImTextRender {

    public static CharSequence getFaceImageSpan(String faceCode, int vipLevel) {
        return faceCode;
    }
}
