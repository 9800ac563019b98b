package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): a snapshot of one conversation of
 * the logged-in user. ID "c2c_" + userID or "group_" + groupID; showName/faceUrl come from the
 * peer's custom profile fields "nickname"/"avatar" (else the user id), or the group's.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;
    int mType;
    String mConversationID;
    String mUserID;
    String mGroupID;
    String mShowName;
    String mFaceUrl;
    V2TIMMessage mLastMessage;
    int mUnreadCount;
    boolean mPinned;
    long mOrderKey;

    public int getType() {
        return mType;
    }

    public String getConversationID() {
        return mConversationID;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getGroupID() {
        return mGroupID;
    }

    public String getShowName() {
        return mShowName;
    }

    public String getFaceUrl() {
        return mFaceUrl;
    }

    public V2TIMMessage getLastMessage() {
        return mLastMessage;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public boolean isPinned() {
        return mPinned;
    }

    /** Grows with each message or pin; the list is sorted pinned first, then by this, newest first. */
    public long getOrderKey() {
        return mOrderKey;
    }
}
