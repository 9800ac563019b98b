package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): a group member. */
public class V2TIMGroupMemberInfo {
    String mUserID;

    public String getUserID() {
        return mUserID;
    }
}
