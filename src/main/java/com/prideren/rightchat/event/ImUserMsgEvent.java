/*
 * Carries one incoming IM message to EventBus subscribers. It holds the conversation's uid, the
 * unread count, the last message text, its time as display text and as a timestamp, a group flag
 * and the conversation's ImUserBean. The lastMessage, lastTime, lastTimeStamp and unReadCount
 * fields match the parameters of ImListAdapter.updateItem.
 */
package com.prideren.rightchat.event;

import com.prideren.rightchat.entity.ImUserBean;

/**
 * EventBus event of a new IM message: the conversation row's last message and unread count.
 */
public class ImUserMsgEvent {

    private String uid;
    private int unReadCount;
    private String lastTime;
    /**
     * Kept beside lastTime because ImListAdapter.reSort orders rows by this number, not by the
     * lastTime text.
     */
    private long lastTimeStamp;
    private String lastMessage;
    private boolean mIsGroupMsg;
    private ImUserBean imUserBean;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean ismIsGroupMsg() {
        return mIsGroupMsg;
    }

    public void setmIsGroupMsg(boolean mIsGroupMsg) {
        this.mIsGroupMsg = mIsGroupMsg;
    }

    public ImUserBean getImUserBean() {
        return imUserBean;
    }

    public void setImUserBean(ImUserBean imUserBean) {
        this.imUserBean = imUserBean;
    }
}
