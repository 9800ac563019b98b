package com.tencent.imsdk.v2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): the logged-in user's conversations
 * in ImServerStandIn. Pages are sorted pinned first, then newest activity first; nextSeq is the
 * index after the page, isFinished when it reaches the end.
 */
public class V2TIMConversationManager {
    final List<V2TIMConversationListener> mListeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        mListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        mListeners.remove(listener);
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            ImServerStandIn.done(callback, ImServerStandIn.page(me, 0, nextSeq, count));
        }
    }

    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
                                            V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            ImServerStandIn.done(callback, ImServerStandIn.page(me, filter.mType, nextSeq, count));
        }
    }

    /** The existing ones among these conversation IDs. */
    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            ImServerStandIn.done(callback, ImServerStandIn.conversations(me, conversationIDList));
        }
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        String me = ImServerStandIn.me(callback);
        if (me != null) {
            ImServerStandIn.done(callback, ImServerStandIn.total(me));
        }
    }

    /** Deletes the conversation with its own messages (onConversationDeleted, new unread total). */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = ImServerStandIn.me(callback);
        if (me == null) {
            return;
        }
        if (ImServerStandIn.deleteConversation(me, conversationID)) {
            long total = ImServerStandIn.total(me);
            ImServerStandIn.post(() -> {
                for (V2TIMConversationListener l : mListeners) {
                    l.onConversationDeleted(Collections.singletonList(conversationID));
                    l.onTotalUnreadMessageCountChanged(total);
                }
            });
        }
        ImServerStandIn.done(callback);
    }

    /** Fails with 6017 when the conversation does not exist. */
    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String me = ImServerStandIn.me(callback);
        if (me == null) {
            return;
        }
        if (ImServerStandIn.pin(me, conversationID, isPinned)) {
            ImServerStandIn.done(callback);
        } else {
            ImServerStandIn.fail(callback, ImServerStandIn.ERR_INVALID_PARAMETERS, "conversation not found");
        }
    }
}
