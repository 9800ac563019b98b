/*
 * Builds each message with a fixed element type and element, a msgID from a process-wide counter
 * that is bumped under the class lock, and a timestamp read from the clock at construction.
 * copyFor carries the msgID, timestamp, status, seq and push info over to the receiver's copy.
 * Each typed element getter gives null unless the element is of its class.
 */
package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): one message. A sent C2C message
 * exists twice in ImServerStandIn: the sender's copy (isSelf, read) and the receiver's copy
 * (same msgID, not self, unread until marked read). getUserID is the peer of the copy's owner.
 * Timestamps are in seconds.
 */
public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;
    private static long sNextId;

    String mMsgID;
    String mSender;
    String mNickName;
    String mUserID;
    String mGroupID;
    long mTimestamp;
    int mStatus = V2TIM_MSG_STATUS_SENDING;
    boolean mSelf = true;
    boolean mRead = true;
    long mSeq = Long.MAX_VALUE;
    V2TIMOfflinePushInfo mOfflinePushInfo = new V2TIMOfflinePushInfo();
    final int mElemType;
    final V2TIMElem mElem;

    V2TIMMessage(int elemType, V2TIMElem elem) {
        synchronized (V2TIMMessage.class) {
            mMsgID = "msg-" + (++sNextId);
        }
        mElemType = elemType;
        mElem = elem;
        mTimestamp = System.currentTimeMillis() / 1000;
    }

    /** The copy that receiver keeps of this sent message. */
    V2TIMMessage copyFor(String receiver) {
        V2TIMMessage m = new V2TIMMessage(mElemType, mElem);
        m.mMsgID = mMsgID;
        m.mSender = mSender;
        m.mNickName = mNickName;
        m.mUserID = mGroupID == null ? mSender : null;
        m.mGroupID = mGroupID;
        m.mTimestamp = mTimestamp;
        m.mStatus = mStatus;
        m.mSelf = false;
        m.mRead = false;
        m.mSeq = mSeq;
        m.mOfflinePushInfo = mOfflinePushInfo;
        return m;
    }

    public String getMsgID() {
        return mMsgID;
    }

    public String getSender() {
        return mSender;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getGroupID() {
        return mGroupID;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public boolean isSelf() {
        return mSelf;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getElemType() {
        return mElemType;
    }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        return mOfflinePushInfo;
    }

    public V2TIMTextElem getTextElem() {
        return elem(V2TIMTextElem.class);
    }

    public V2TIMCustomElem getCustomElem() {
        return elem(V2TIMCustomElem.class);
    }

    public V2TIMImageElem getImageElem() {
        return elem(V2TIMImageElem.class);
    }

    public V2TIMSoundElem getSoundElem() {
        return elem(V2TIMSoundElem.class);
    }

    public V2TIMLocationElem getLocationElem() {
        return elem(V2TIMLocationElem.class);
    }

    public V2TIMGroupTipsElem getGroupTipsElem() {
        return elem(V2TIMGroupTipsElem.class);
    }

    private <T> T elem(Class<T> type) {
        return type.isInstance(mElem) ? type.cast(mElem) : null;
    }
}
