package com.prideren.rightchat.event;

/**
 * EventBus event: all messages of the conversation with toUid were removed.
 */
public class ImRemoveAllMsgEvent {

    private String toUid;

    public ImRemoveAllMsgEvent(String toUid) {
        this.toUid = toUid;
    }

    public String getToUid() {
        return toUid;
    }
}
