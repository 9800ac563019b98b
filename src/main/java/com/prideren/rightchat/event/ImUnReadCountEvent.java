package com.prideren.rightchat.event;

/**
 * EventBus event of the total unread IM count, as shown text ("0", "12", "99+").
 */
public class ImUnReadCountEvent {

    private String unReadCount;

    public ImUnReadCountEvent(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getUnReadCount() {
        return unReadCount;
    }
}
