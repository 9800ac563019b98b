package com.prideren.rightchat.event;

/**
 * EventBus event: a message of the conversation with toUid was revoked or changed. isSelf and
 * isGroup are not kept: no subscriber reads them.
 */
public class ImMessagePromptEvent {

    private String toUid;
    private String msgId;

    public ImMessagePromptEvent(String toUid, String msgId, boolean isSelf, boolean isGroup) {
        this.toUid = toUid;
        this.msgId = msgId;
    }

    public String getToUid() {
        return toUid;
    }

    public String getMsgId() {
        return msgId;
    }
}
