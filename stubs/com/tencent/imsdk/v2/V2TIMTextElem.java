package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): text element. */
public class V2TIMTextElem extends V2TIMElem {
    private final String mText;

    V2TIMTextElem(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
