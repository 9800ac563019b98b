package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): a member named at createGroup. */
public class V2TIMCreateGroupMemberInfo {
    String mUserID;

    public void setUserID(String userID) {
        mUserID = userID;
    }
}
