// Stand-in for RongCloud RTC 5.x (not served): another room joined for PK. It holds the members of that room, with
// their published streams, as they were when it was joined; it gets no later events.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCOtherRoomEventsListener;

import java.util.Map;

public class RCRTCOtherRoom {
    private final String mRoomId;
    private final Map<String, RCRTCRemoteUser> mRemoteUsers;
    private IRCRTCOtherRoomEventsListener mListener;

    RCRTCOtherRoom(String roomId, Map<String, RCRTCRemoteUser> remoteUsers) {
        mRoomId = roomId;
        mRemoteUsers = remoteUsers;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public RCRTCRemoteUser getRemoteUser(String userId) {
        return mRemoteUsers.get(userId);
    }

    public void registerOtherRoomEventsListener(IRCRTCOtherRoomEventsListener listener) {
        mListener = listener;
    }

    public void unregisterOtherRoomEventsListener() {
        mListener = null;
    }
}
