package com.prideren.rightchat.event;

/**
 * EventBus event of an IM group: type 2 means the user left it, was kicked or it was dismissed.
 */
public class ImGroupEvent {

    private String groupId;
    private int type;

    public ImGroupEvent(String groupId, int type) {
        this.groupId = groupId;
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }
}
