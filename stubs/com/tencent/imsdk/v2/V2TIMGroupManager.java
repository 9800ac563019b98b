package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): groups in ImServerStandIn. The
 * creator and the named users are the members; group messages reach each member's
 * "group_" + groupID conversation.
 */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        String me = ImServerStandIn.me(callback);
        if (me == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (V2TIMCreateGroupMemberInfo m : memberList) {
            ids.add(m.mUserID);
        }
        ImServerStandIn.done(callback, ImServerStandIn.createGroup(me, info, ids));
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            ImServerStandIn.done(callback, ImServerStandIn.groups(me));
        }
    }

    /** All members at once (filter and nextSeq are ignored); 10010 for an unknown group. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        if (ImServerStandIn.me(callback) == null) {
            return;
        }
        V2TIMGroupInfo group = ImServerStandIn.group(groupID);
        if (group == null) {
            ImServerStandIn.fail(callback, 10010, "group not found");
            return;
        }
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (String id : group.mMembers) {
            list.add(new V2TIMGroupMemberFullInfo(id));
        }
        ImServerStandIn.done(callback, new V2TIMGroupMemberInfoResult(list));
    }
}
