package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): online status of a user (this stand-in reports none). */
public class V2TIMUserStatus {
    private String mUserID;
    private int mStatusType;

    public String getUserID() {
        return mUserID;
    }

    public int getStatusType() {
        return mStatusType;
    }
}
