package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): a group and its members. */
public class V2TIMGroupInfo {
    String mGroupID;
    String mGroupName;
    String mGroupType;
    String mFaceUrl;
    final List<String> mMembers = new ArrayList<>();

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public void setGroupType(String groupType) {
        mGroupType = groupType;
    }

    public void setFaceUrl(String faceUrl) {
        mFaceUrl = faceUrl;
    }
}
