/*
 * Extends UserDetailEntity with conversation fields: last message text, unread count, a display
 * time string and its timestamp, a type, a pinned flag, a conversation id and an order key.
 * Parcelling chains to the parent, so the parent's data comes first in the parcel and this class's
 * eight fields follow it.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImUserBean extends UserDetailEntity implements Parcelable {

    private String lastMessage;
    private int unReadCount;//未读消息数
    private String lastTime;
    private long lastTimeStamp;//时间戳
    private int type;
    private boolean isPin;//置顶
    private String conversationId;//会话Id
    private long orderKey;

    /**
     * Sets only type; the fields declared in this class keep their defaults until a setter runs.
     */
    public ImUserBean(int type) {
        this.type = type;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPin() {
        return isPin;
    }

    public void setPin(boolean pin) {
        isPin = pin;
    }

    public String getConversationId () {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(long orderKey) {
        this.orderKey = orderKey;
    }

    /**
     * super.writeToParcel must run first, because the Parcel constructor calls super(in) before
     * reading anything else; the parent's data is followed by these eight fields in a fixed order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.lastMessage);
        dest.writeInt(this.unReadCount);
        dest.writeString(this.lastTime);
        dest.writeLong(this.lastTimeStamp);
        dest.writeInt(this.type);
        // The boolean is stored as one byte, 1 for true and 0 for false, and read back as true for
        // any non-zero byte.
        dest.writeByte(this.isPin ? (byte) 1 : (byte) 0);
        dest.writeString(this.conversationId);
        dest.writeLong(this.orderKey);
    }

    public ImUserBean() {
    }

    protected ImUserBean(Parcel in) {
        super(in);
        this.lastMessage = in.readString();
        this.unReadCount = in.readInt();
        this.lastTime = in.readString();
        this.lastTimeStamp = in.readLong();
        this.type = in.readInt();
        this.isPin = in.readByte() != 0;
        this.conversationId = in.readString();
        this.orderKey = in.readLong();
    }

    /**
     * Building through this CREATOR yields an ImUserBean, so the extra fields after the parent's
     * data are read too.
     */
    public static final Creator<ImUserBean> CREATOR = new Creator<ImUserBean>() {
        @Override
        public ImUserBean createFromParcel(Parcel source) {
            return new ImUserBean(source);
        }

        @Override
        public ImUserBean[] newArray(int size) {
            return new ImUserBean[size];
        }
    };
}
