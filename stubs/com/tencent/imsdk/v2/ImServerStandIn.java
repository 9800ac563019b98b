package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Tencent IM server (not an SDK class): the process-wide in-memory store behind
 * the V2TIM stand-in. Per owner it keeps conversations ("c2c_" + peer, "group_" + group id), each
 * with its message copies, pin and unread count (= received copies not yet marked read); it also
 * keeps profiles (custom fields) and groups. A message to the logged-in user of
 * V2TIMManager.getInstance() reaches its listeners at once (main thread); one to any other user
 * waits and reaches that user's listeners when that user logs in (new messages, then new/changed
 * conversations and the unread total). Public members are for tests and other stand-ins.
 */
public final class ImServerStandIn {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    private static final Map<String, Map<String, Conv>> sConvs = new HashMap<>();
    private static final Map<String, List<V2TIMMessage>> sPending = new HashMap<>();
    private static final Map<String, HashMap<String, byte[]>> sProfiles = new HashMap<>();
    private static final Map<String, V2TIMGroupInfo> sGroups = new LinkedHashMap<>();
    private static long sSeq;

    private static class Conv {
        final String mId;
        final List<V2TIMMessage> mMsgs = new ArrayList<>();
        boolean mPinned;
        long mOrderKey;
        boolean mAnnounced;

        Conv(String id) {
            mId = id;
        }
    }

    private ImServerStandIn() {
    }

    /** Sends msg (from createXMessage) as fromUserID's own device would, C2C to toUserID. */
    public static synchronized String send(String fromUserID, String toUserID, V2TIMMessage msg) {
        store(msg, fromUserID, toUserID, null, null);
        return msg.getMsgID();
    }

    /** Logs userID out of the client, which hears onKickedOffline, as when another device logs in. */
    public static synchronized void kickOffline(String userID) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (userID.equals(manager.mLoginUser)) {
            manager.mLoginUser = null;
            manager.mStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
            post(() -> {
                for (V2TIMSDKListener l : manager.mSdkListeners) {
                    l.onKickedOffline();
                }
            });
        }
    }

    /** ownerID's copies of the C2C messages with peerID, oldest first. */
    public static synchronized List<V2TIMMessage> history(String ownerID, String peerID) {
        Conv c = conv(ownerID, "c2c_" + peerID, false);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.mMsgs);
    }

    public static synchronized int unread(String ownerID, String peerID) {
        return unread(conv(ownerID, "c2c_" + peerID, false));
    }

    /** Forgets all messages, profiles and groups and logs the client out silently; listeners stay. */
    public static synchronized void reset() {
        sConvs.clear();
        sPending.clear();
        sProfiles.clear();
        sGroups.clear();
        V2TIMManager.getInstance().mLoginUser = null;
        V2TIMManager.getInstance().mStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
    }

    static synchronized void store(V2TIMMessage msg, String from, String to, String groupID, V2TIMOfflinePushInfo info) {
        msg.mSender = from;
        msg.mNickName = text(sProfiles.get(from), "nickname", from);
        msg.mTimestamp = System.currentTimeMillis() / 1000;
        msg.mStatus = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        msg.mSeq = ++sSeq;
        if (info != null) {
            msg.mOfflinePushInfo = info;
        }
        if (groupID == null) {
            msg.mUserID = to;
            keep(from, msg);
            if (!to.equals(from)) {
                keep(to, msg.copyFor(to));
            }
        } else {
            msg.mGroupID = groupID;
            for (String member : sGroups.get(groupID).mMembers) {
                keep(member, member.equals(from) ? msg : msg.copyFor(member));
            }
        }
    }

    private static void keep(String owner, V2TIMMessage m) {
        Conv c = conv(owner, convId(m), true);
        c.mMsgs.add(m);
        c.mOrderKey = ++sSeq;
        if (owner.equals(me())) {
            if (!m.mSelf) {
                post(() -> {
                    for (V2TIMAdvancedMsgListener l : V2TIMManager.getMessageManager().mListeners) {
                        l.onRecvNewMessage(m);
                    }
                });
            }
            changed(owner, Collections.singletonList(c));
        } else if (!m.mSelf) {
            List<V2TIMMessage> list = sPending.get(owner);
            if (list == null) {
                sPending.put(owner, list = new ArrayList<>());
            }
            list.add(m);
        }
    }

    /** Runs on the main thread right after login: waiting messages, then conversation news. */
    static synchronized void onLogin(String user) {
        List<V2TIMMessage> pending = sPending.remove(user);
        List<V2TIMConversationListener> ls = V2TIMManager.getConversationManager().mListeners;
        post(() -> {
            for (V2TIMConversationListener l : ls) {
                l.onSyncServerStart();
            }
        });
        Set<Conv> touched = new LinkedHashSet<>();
        if (pending != null) {
            for (V2TIMMessage m : pending) {
                post(() -> {
                    for (V2TIMAdvancedMsgListener l : V2TIMManager.getMessageManager().mListeners) {
                        l.onRecvNewMessage(m);
                    }
                });
                touched.add(conv(user, convId(m), true));
            }
        }
        for (Conv c : convs(user).values()) {
            if (!c.mAnnounced) {
                touched.add(c);
            }
        }
        changed(user, new ArrayList<>(touched));
        post(() -> {
            for (V2TIMConversationListener l : ls) {
                l.onSyncServerFinish();
            }
        });
    }

    /** Tells the listeners of owner (logged in) about these conversations and the unread total. */
    static void changed(String owner, List<Conv> convs) {
        List<V2TIMConversation> added = new ArrayList<>();
        List<V2TIMConversation> changed = new ArrayList<>();
        for (Conv c : convs) {
            (c.mAnnounced ? changed : added).add(snapshot(c));
            c.mAnnounced = true;
        }
        long total = total(owner);
        post(() -> {
            for (V2TIMConversationListener l : V2TIMManager.getConversationManager().mListeners) {
                if (!added.isEmpty()) {
                    l.onNewConversation(added);
                }
                if (!changed.isEmpty()) {
                    l.onConversationChanged(changed);
                }
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
    }

    static synchronized V2TIMConversationResult page(String owner, int type, long nextSeq, int count) {
        List<Conv> all = new ArrayList<>(convs(owner).values());
        Collections.sort(all, (a, b) -> a.mPinned != b.mPinned ? (a.mPinned ? -1 : 1) : Long.compare(b.mOrderKey, a.mOrderKey));
        List<V2TIMConversation> list = new ArrayList<>();
        for (Conv c : all) {
            if (type == 0 || type == typeOf(c.mId)) {
                list.add(snapshot(c));
            }
        }
        int from = (int) Math.min(nextSeq, list.size());
        int to = (int) Math.min((long) from + count, list.size());
        return new V2TIMConversationResult(new ArrayList<>(list.subList(from, to)), to, to >= list.size());
    }

    static synchronized List<V2TIMConversation> conversations(String owner, List<String> ids) {
        List<V2TIMConversation> list = new ArrayList<>();
        for (String id : ids) {
            Conv c = convs(owner).get(id);
            if (c != null) {
                list.add(snapshot(c));
            }
        }
        return list;
    }

    static synchronized boolean deleteConversation(String owner, String id) {
        Conv c = convs(owner).remove(id);
        List<V2TIMMessage> pending = sPending.get(owner);
        if (c != null && pending != null) {
            pending.removeAll(c.mMsgs);
        }
        return c != null;
    }

    static synchronized boolean pin(String owner, String id, boolean pinned) {
        Conv c = convs(owner).get(id);
        if (c == null) {
            return false;
        }
        c.mPinned = pinned;
        changed(owner, Collections.singletonList(c));
        return true;
    }

    /** Marks read the conversation id of owner, or all of them when id is null. */
    static synchronized void markRead(String owner, String id) {
        List<Conv> list = new ArrayList<>();
        for (Conv c : convs(owner).values()) {
            if ((id == null || id.equals(c.mId)) && unread(c) > 0) {
                for (V2TIMMessage m : c.mMsgs) {
                    m.mRead = true;
                }
                list.add(c);
            }
        }
        if (!list.isEmpty()) {
            changed(owner, list);
        }
    }

    /** Newest first: up to count messages of the conversation older than lastMsg (or the newest). */
    static synchronized List<V2TIMMessage> older(String owner, String id, V2TIMMessage lastMsg, int count) {
        List<V2TIMMessage> list = new ArrayList<>();
        Conv c = conv(owner, id, false);
        long before = lastMsg == null ? Long.MAX_VALUE : lastMsg.mSeq;
        for (int i = c == null ? -1 : c.mMsgs.size() - 1; i >= 0 && list.size() < count; i--) {
            if (c.mMsgs.get(i).mSeq < before) {
                list.add(c.mMsgs.get(i));
            }
        }
        return list;
    }

    static synchronized List<V2TIMMessage> find(String owner, List<String> msgIDs) {
        List<V2TIMMessage> list = new ArrayList<>();
        for (Conv c : convs(owner).values()) {
            for (V2TIMMessage m : c.mMsgs) {
                if (msgIDs.contains(m.mMsgID)) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** Deletes owner's copies only; the peer keeps its own. */
    static synchronized void delete(String owner, List<String> msgIDs) {
        List<Conv> list = new ArrayList<>();
        for (Conv c : convs(owner).values()) {
            boolean removed = false;
            for (Iterator<V2TIMMessage> it = c.mMsgs.iterator(); it.hasNext(); ) {
                if (msgIDs.contains(it.next().mMsgID)) {
                    it.remove();
                    removed = true;
                }
            }
            if (removed) {
                list.add(c);
            }
        }
        List<V2TIMMessage> pending = sPending.get(owner);
        if (pending != null) {
            pending.removeIf(m -> msgIDs.contains(m.mMsgID));
        }
        if (!list.isEmpty() && owner.equals(me())) {
            changed(owner, list);
        }
    }

    /** Marks every copy of the message revoked. */
    static synchronized void revoke(String owner, String msgID) {
        for (Map<String, Conv> convs : sConvs.values()) {
            for (Conv c : convs.values()) {
                for (V2TIMMessage m : c.mMsgs) {
                    if (m.mMsgID.equals(msgID)) {
                        m.mStatus = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                    }
                }
            }
        }
        List<Conv> mine = new ArrayList<>();
        for (V2TIMMessage m : find(owner, Collections.singletonList(msgID))) {
            mine.add(conv(owner, convId(m), true));
        }
        // Only conversation-change events for owner go out here; unlike the Tencent IM service, no
        // listener hears onRecvMessageRevoked, and the other owners whose copies were just marked
        // revoked get no event at all.
        changed(owner, mine);
    }

    static synchronized long total(String owner) {
        long total = 0;
        for (Conv c : convs(owner).values()) {
            total += unread(c);
        }
        return total;
    }

    static synchronized HashMap<String, byte[]> profile(String userID) {
        HashMap<String, byte[]> p = sProfiles.get(userID);
        if (p == null) {
            sProfiles.put(userID, p = new HashMap<>());
        }
        return p;
    }

    static synchronized String createGroup(String owner, V2TIMGroupInfo info, List<String> members) {
        if (info.mGroupID == null) {
            info.mGroupID = "group-" + (++sSeq);
        }
        info.mMembers.add(owner);
        for (String m : members) {
            if (!info.mMembers.contains(m)) {
                info.mMembers.add(m);
            }
        }
        sGroups.put(info.mGroupID, info);
        return info.mGroupID;
    }

    static synchronized List<V2TIMGroupInfo> groups(String member) {
        List<V2TIMGroupInfo> list = new ArrayList<>();
        for (V2TIMGroupInfo g : sGroups.values()) {
            if (g.mMembers.contains(member)) {
                list.add(g);
            }
        }
        return list;
    }

    static synchronized V2TIMGroupInfo group(String groupID) {
        return groupID == null ? null : sGroups.get(groupID);
    }

    /** The logged-in user, or null. */
    static String me() {
        V2TIMManager manager = V2TIMManager.getInstance();
        return manager.mStatus == V2TIMManager.V2TIM_STATUS_LOGINED ? manager.mLoginUser : null;
    }

    static String me(V2TIMCallback cb) {
        String me = me();
        if (me == null) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
        }
        return me;
    }

    static String me(V2TIMValueCallback<?> cb) {
        String me = me();
        if (me == null) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
        }
        return me;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void done(V2TIMCallback cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    static <T> void done(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    static void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static void fail(V2TIMValueCallback<?> cb, int code, String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    private static Map<String, Conv> convs(String owner) {
        Map<String, Conv> map = sConvs.get(owner);
        if (map == null) {
            sConvs.put(owner, map = new LinkedHashMap<>());
        }
        return map;
    }

    private static Conv conv(String owner, String id, boolean create) {
        Conv c = convs(owner).get(id);
        if (c == null && create) {
            convs(owner).put(id, c = new Conv(id));
        }
        return c;
    }

    private static String convId(V2TIMMessage m) {
        return m.mGroupID != null ? "group_" + m.mGroupID : "c2c_" + m.mUserID;
    }

    private static int typeOf(String id) {
        return id.startsWith("group_") ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
    }

    private static int unread(Conv c) {
        int n = 0;
        for (int i = 0; c != null && i < c.mMsgs.size(); i++) {
            if (!c.mMsgs.get(i).mRead) {
                n++;
            }
        }
        return n;
    }

    private static V2TIMConversation snapshot(Conv c) {
        V2TIMConversation v = new V2TIMConversation();
        v.mType = typeOf(c.mId);
        v.mConversationID = c.mId;
        if (v.mType == V2TIMConversation.V2TIM_C2C) {
            v.mUserID = c.mId.substring(4);
            v.mShowName = text(sProfiles.get(v.mUserID), "nickname", v.mUserID);
            v.mFaceUrl = text(sProfiles.get(v.mUserID), "avatar", null);
        } else {
            v.mGroupID = c.mId.substring(6);
            V2TIMGroupInfo g = sGroups.get(v.mGroupID);
            v.mShowName = g == null ? v.mGroupID : g.mGroupName;
            v.mFaceUrl = g == null ? null : g.mFaceUrl;
        }
        v.mLastMessage = c.mMsgs.isEmpty() ? null : c.mMsgs.get(c.mMsgs.size() - 1);
        v.mUnreadCount = unread(c);
        v.mPinned = c.mPinned;
        v.mOrderKey = c.mOrderKey;
        return v;
    }

    private static String text(Map<String, byte[]> profile, String key, String fallback) {
        byte[] b = profile == null ? null : profile.get(key);
        return b == null || b.length == 0 ? fallback : new String(b);
    }
}
