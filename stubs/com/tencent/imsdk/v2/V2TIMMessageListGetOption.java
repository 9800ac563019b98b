package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): which page of C2C history to get. */
public class V2TIMMessageListGetOption {
    public static final int V2TIM_GET_CLOUD_OLDER_MSG = 1;
    int mCount;
    String mUserID;
    V2TIMMessage mLastMsg;

    public void setCount(int count) {
        mCount = count;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

    public void setLastMsg(V2TIMMessage lastMsg) {
        mLastMsg = lastMsg;
    }

    /** Only older messages exist here (the store is the cloud). */
    public void setGetType(int getType) {
    }
}
