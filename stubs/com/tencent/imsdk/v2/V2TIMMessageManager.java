package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): makes, sends, lists, deletes,
 * revokes and marks read the logged-in user's messages in ImServerStandIn. History lists come
 * newest first. Revoking works for own messages up to 120 s old (else 20016).
 */
public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> mListeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        mListeners.add(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION, new V2TIMLocationElem(desc, longitude, latitude));
    }

    /**
     * To receiver (C2C) or groupID. A message sent before is sent again as a new message (new
     * msgID), which onSuccess hands back. Fails with 6014 (no login), 6017 (no receiver) or
     * 10007 (not a member of the group).
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // This stub ignores priority and onlineUserOnly and stores every message it sends, unlike
        // the real SDK, where onlineUserOnly delivers the message only to receivers who are online
        // and does not keep it for them.
        V2TIMMessage msg = message;
        if (message.mStatus == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
            msg = new V2TIMMessage(message.mElemType, message.mElem);
        }
        String me = ImServerStandIn.me(callback);
        V2TIMGroupInfo group = ImServerStandIn.group(groupID);
        if (me != null && (groupID == null ? TextUtils.isEmpty(receiver) : group == null || !group.mMembers.contains(me))) {
            me = null;
            ImServerStandIn.fail(callback, groupID == null ? ImServerStandIn.ERR_INVALID_PARAMETERS : 10007, "cannot send");
        }
        if (me == null) {
            msg.mStatus = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            return msg.mMsgID;
        }
        // This stub reports a single onProgress(100) for image and sound messages, unlike the real
        // SDK, which reports upload progress in steps while the file uploads.
        if (callback != null && (msg.mElem instanceof V2TIMImageElem || msg.mElem instanceof V2TIMSoundElem)) {
            ImServerStandIn.post(() -> callback.onProgress(100));
        }
        ImServerStandIn.done(callback, msg);
        ImServerStandIn.store(msg, me, receiver, groupID, offlinePushInfo);
        return msg.mMsgID;
    }

    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            ImServerStandIn.done(callback, ImServerStandIn.older(me, "c2c_" + option.mUserID, option.mLastMsg, option.mCount));
        }
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            ImServerStandIn.done(callback, ImServerStandIn.older(me, "group_" + groupID, lastMsg, count));
        }
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            ImServerStandIn.done(callback, ImServerStandIn.find(me, messageIDList));
        }
    }

    /** Deletes the own copies only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            List<String> ids = new ArrayList<>();
            for (V2TIMMessage m : messages) {
                ids.add(m.mMsgID);
            }
            ImServerStandIn.delete(me, ids);
            ImServerStandIn.done(callback);
        }
    }

    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        String me = ImServerStandIn.me(callback);
        if (me == null) {
            return;
        }
        if (!me.equals(msg.mSender) || msg.mStatus != V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
            ImServerStandIn.fail(callback, ImServerStandIn.ERR_INVALID_PARAMETERS, "cannot revoke");
        } else if (System.currentTimeMillis() / 1000 - msg.mTimestamp > 120) {
            ImServerStandIn.fail(callback, 20016, "revoke time limit exceeded");
        } else {
            ImServerStandIn.revoke(me, msg.mMsgID);
            ImServerStandIn.done(callback);
        }
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    public void markAllMessageAsRead(V2TIMCallback callback) {
        markRead(null, callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            ImServerStandIn.markRead(me, conversationID);
            ImServerStandIn.done(callback);
        }
    }
}
