package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): conversation events of the
 * logged-in user (on the main thread). Conversation groups do not exist here, so their events
 * never come.
 */
public abstract class V2TIMConversationListener {
    public void onSyncServerStart() {
    }

    public void onSyncServerFinish() {
    }

    public void onSyncServerFailed() {
    }

    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onConversationDeleted(List<String> conversationIDList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }

    public void onConversationGroupCreated(String groupName, List<V2TIMConversation> conversationList) {
    }

    public void onConversationGroupDeleted(String groupName) {
    }

    public void onConversationGroupNameChanged(String oldName, String newName) {
    }

    public void onConversationsAddedToGroup(String groupName, List<V2TIMConversation> conversationList) {
    }

    public void onConversationsDeletedFromGroup(String groupName, List<V2TIMConversation> conversationList) {
    }
}
