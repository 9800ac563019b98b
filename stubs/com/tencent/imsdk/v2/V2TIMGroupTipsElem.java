package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): group tips element (type and
 * members). No group tips message is made here, as no member joins or leaves.
 */
public class V2TIMGroupTipsElem extends V2TIMElem {
    public static final int V2TIM_GROUP_TIPS_TYPE_JOIN = 1;
    public static final int V2TIM_GROUP_TIPS_TYPE_INVITE = 2;
    public static final int V2TIM_GROUP_TIPS_TYPE_QUIT = 3;
    public static final int V2TIM_GROUP_TIPS_TYPE_KICKED = 4;
    private int mType;
    private List<V2TIMGroupMemberInfo> mMemberList;

    public int getType() {
        return mType;
    }

    public List<V2TIMGroupMemberInfo> getMemberList() {
        return mMemberList;
    }
}
