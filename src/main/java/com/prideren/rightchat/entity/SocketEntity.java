/*
 * Describes one message envelope: conversation and message type strings, sender, target, user and
 * message ids, a MessageEntity body and an ExtEntity extra. The string constants name message
 * kinds, conversation kinds and two local socket events. isClick derives a flag from ext. The
 * Parcelable methods write the six strings and then the two nested objects in a fixed order that
 * the Parcel constructor must mirror.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SocketEntity implements Parcelable {
    /**
     * Message-kind names. Compare them with equals rather than ==, because strings read back from
     * a Parcel are new instances.
     */
    public static final String MESSAGE_TYPE_TEXT = "text";
    public static final String MESSAGE_TYPE_GIFT = "gift";
    public static final String MESSAGE_TYPE_CUSTOM = "custom";
    public static final String MESSAGE_TYPE_ACTION = "action";
    public static final String MESSAGE_TYPE_SYSTEM = "system";
    public static final String MESSAGE_TYPE_ORAMENT = "ornament";
    /**
     * Conversation-kind names, kept separate from the message kinds above.
     */
    public static final String PUBLIC_TYPE = "public";
    public static final String PRIVATE_TYPE = "private";
    public static final String LIVE_TYPE = "live_room";
    /**
     * Names for local connect and disconnect events, defined alongside the message kinds.
     */
    public static final String LOCAL_SOCKET_CONNECT = "local_socket_connect";
    public static final String LOCAL_SOCKET_DIS_CONNECT = "local_socket_dis_connect";

    /**
     * Nothing in this class checks the value, so any string is accepted, not just the constants
     * above.
     */
    private String conversationType;
    private String messageType;
    private String sendUser;
    private String targetId;
    private String userId;
    private String messageId;
    private MessageEntity message;
    private ExtEntity ext;


    /**
     * True only when ext exists and carries a user. For example, a null ext gives false, and an
     * ext whose getUserInfo() returns null also gives false. Checking ext first avoids a
     * NullPointerException.
     */
    public boolean isClick() {
        return null != ext && null != ext.getUserInfo();
    }


    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public ExtEntity getExt() {
        return ext;
    }

    public void setExt(ExtEntity ext) {
        this.ext = ext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six strings come first; reordering any of them shifts every later field when the
        // object is read back.
        dest.writeString(this.conversationType);
        dest.writeString(this.messageType);
        dest.writeString(this.sendUser);
        dest.writeString(this.targetId);
        dest.writeString(this.userId);
        dest.writeString(this.messageId);
        // The nested objects go last and carry their class names, so the constructor reads them
        // with the MessageEntity and ExtEntity class loaders, in the same order.
        dest.writeParcelable(this.message, flags);
        dest.writeParcelable(this.ext, flags);
    }

    public SocketEntity() {
    }

    protected SocketEntity(Parcel in) {
        // Reads the strings in exactly the order writeToParcel wrote them: conversation type,
        // message type, sender, target, user id, then message id.
        this.conversationType = in.readString();
        this.messageType = in.readString();
        this.sendUser = in.readString();
        this.targetId = in.readString();
        this.userId = in.readString();
        this.messageId = in.readString();
        this.message = in.readParcelable(MessageEntity.class.getClassLoader());
        this.ext = in.readParcelable(ExtEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<SocketEntity> CREATOR = new Parcelable.Creator<SocketEntity>() {
        @Override
        public SocketEntity createFromParcel(Parcel source) {
            return new SocketEntity(source);
        }

        @Override
        public SocketEntity[] newArray(int size) {
            return new SocketEntity[size];
        }
    };
}
