package com.tencent.imsdk.v2;

import java.util.HashMap;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): a user profile; only its custom
 * fields (any keys) are kept. getCustomInfo is never null.
 */
public class V2TIMUserFullInfo {
    String mUserID;
    private HashMap<String, byte[]> mCustomInfo = new HashMap<>();

    public String getUserID() {
        return mUserID;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return mCustomInfo;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        mCustomInfo = customInfo == null ? new HashMap<>() : customInfo;
    }
}
