package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): conversation type filter (0 = all). */
public class V2TIMConversationListFilter {
    int mType;

    public void setConversationType(int type) {
        mType = type;
    }
}
