// Stand-in for RongCloud RTC 5.x (not served): one member's view of a joined room.
// All rooms live in one process-wide map: room id -> user id -> that member's RCRTCRoom, which also
// holds the streams the member published. A joiner sees the earlier members as remote users with
// their streams; the members already there get onUserJoined, onRemoteUserPublishResource,
// onRemoteUserUnpublishResource and onUserLeft on the main thread, through the listener
// registered at the time of delivery.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCCDNInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RCRTCRoom {
    private static final Map<String, Map<String, RCRTCRoom>> sRooms = new LinkedHashMap<>();

    final String mRoomId;
    private final RCRTCLocalUser mLocalUser;
    private final Map<String, RCRTCRemoteUser> mRemoteUsers = new LinkedHashMap<>();
    private final List<RCRTCOutputStream> mPublished = new ArrayList<>();
    private volatile IRCRTCRoomEventsListener mListener;

    interface Event {
        void send(IRCRTCRoomEventsListener listener);
    }

    private RCRTCRoom(String roomId, RCRTCLocalUser localUser) {
        mRoomId = roomId;
        mLocalUser = localUser;
    }

    static RCRTCRoom join(String roomId, String userId, RCRTCEngine engine, RCRTCRoomConfig config) {
        synchronized (sRooms) {
            Map<String, RCRTCRoom> members = sRooms.get(roomId);
            if (members == null) {
                members = new LinkedHashMap<>();
                sRooms.put(roomId, members);
            }
            RCRTCRoom room = new RCRTCRoom(roomId, new RCRTCLocalUser(userId, engine, config));
            room.mLocalUser.mRoom = room;
            for (RCRTCRoom other : members.values()) {
                String otherId = other.mLocalUser.getUserId();
                room.mRemoteUsers.put(otherId, new RCRTCRemoteUser(otherId, other.mPublished));
                final RCRTCRemoteUser joined = new RCRTCRemoteUser(userId, new ArrayList<RCRTCOutputStream>());
                other.mRemoteUsers.put(userId, joined);
                other.send(l -> l.onUserJoined(joined));
            }
            members.put(userId, room);
            return room;
        }
    }

    /** The room of member userId in roomId, or null. */
    static RCRTCRoom find(String roomId, String userId) {
        synchronized (sRooms) {
            Map<String, RCRTCRoom> members = sRooms.get(roomId);
            return members == null ? null : members.get(userId);
        }
    }

    /** The members of roomId other than userId, as remote users with their published streams. */
    static Map<String, RCRTCRemoteUser> remoteUsersOf(String roomId, String userId) {
        Map<String, RCRTCRemoteUser> users = new LinkedHashMap<>();
        synchronized (sRooms) {
            Map<String, RCRTCRoom> members = sRooms.get(roomId);
            if (members != null) {
                for (RCRTCRoom member : members.values()) {
                    String memberId = member.mLocalUser.getUserId();
                    if (!memberId.equals(userId)) {
                        users.put(memberId, new RCRTCRemoteUser(memberId, member.mPublished));
                    }
                }
            }
        }
        return users;
    }

    boolean isJoined() {
        return find(mRoomId, mLocalUser.getUserId()) == this;
    }

    /** Publishes the streams not yet published and tells the other members. */
    void publish(List<RCRTCOutputStream> streams) {
        synchronized (sRooms) {
            final List<RCRTCOutputStream> added = new ArrayList<>(streams);
            added.removeAll(mPublished);
            mPublished.addAll(added);
            for (RCRTCRoom other : others()) {
                final RCRTCRemoteUser user = other.mRemoteUsers.get(mLocalUser.getUserId());
                if (user != null && !added.isEmpty()) {
                    final List<RCRTCInputStream> ins = user.add(added);
                    other.send(l -> l.onRemoteUserPublishResource(user, ins));
                }
            }
        }
    }

    /** Unpublishes every published stream and tells the other members. */
    void unpublishAll() {
        synchronized (sRooms) {
            final List<RCRTCOutputStream> removed = new ArrayList<>(mPublished);
            mPublished.clear();
            for (RCRTCRoom other : others()) {
                final RCRTCRemoteUser user = other.mRemoteUsers.get(mLocalUser.getUserId());
                if (user != null && !removed.isEmpty()) {
                    final List<RCRTCInputStream> outs = user.remove(removed);
                    other.send(l -> l.onRemoteUserUnpublishResource(user, outs));
                }
            }
        }
    }

    /** Leaves the room; the other members see the user leave. */
    void leave() {
        synchronized (sRooms) {
            Map<String, RCRTCRoom> members = sRooms.get(mRoomId);
            if (members == null || members.get(mLocalUser.getUserId()) != this) {
                return;
            }
            members.remove(mLocalUser.getUserId());
            if (members.isEmpty()) {
                sRooms.remove(mRoomId);
            }
            for (RCRTCRoom other : members.values()) {
                final RCRTCRemoteUser user = other.mRemoteUsers.remove(mLocalUser.getUserId());
                if (user != null) {
                    other.send(l -> l.onUserLeft(user));
                }
            }
            mRemoteUsers.clear();
            mPublished.clear();
        }
    }

    private List<RCRTCRoom> others() {
        List<RCRTCRoom> others = new ArrayList<>();
        Map<String, RCRTCRoom> members = sRooms.get(mRoomId);
        if (members != null) {
            for (RCRTCRoom member : members.values()) {
                if (member != this) {
                    others.add(member);
                }
            }
        }
        return others;
    }

    /** Delivers an event to this member's listener on the main thread. */
    void send(final Event event) {
        RCRTCEngine.post(() -> {
            IRCRTCRoomEventsListener listener = mListener;
            if (listener != null) {
                event.send(listener);
            }
        });
    }

    public void registerRoomListener(IRCRTCRoomEventsListener listener) {
        mListener = listener;
    }

    public void unregisterRoomListener() {
        mListener = null;
    }

    public RCRTCLocalUser getLocalUser() {
        return mLocalUser;
    }

    public RCRTCRemoteUser getRemoteUser(String userId) {
        synchronized (sRooms) {
            return mRemoteUsers.get(userId);
        }
    }

    public List<String> getOtherRoomIds() {
        return mLocalUser.mEngine.getOtherRoomIds();
    }

    /** The stand-in runs no CDN, so there is no CDN stream. */
    public RCRTCCDNInputStream getCDNStream() {
        return null;
    }
}
