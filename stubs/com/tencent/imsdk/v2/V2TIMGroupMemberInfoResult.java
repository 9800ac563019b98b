package com.tencent.imsdk.v2;

import java.util.List;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): the members of a group. */
public class V2TIMGroupMemberInfoResult {
    private final List<V2TIMGroupMemberFullInfo> mList;

    V2TIMGroupMemberInfoResult(List<V2TIMGroupMemberFullInfo> list) {
        mList = list;
    }

    public List<V2TIMGroupMemberFullInfo> getMemberInfoList() {
        return mList;
    }
}
