/*
 * Wraps one V2TIMMessage from the Tencent IM SDK together with data attached to it for display: a
 * type code, whether the current user sent it, loading and send-failure flags, an optional image
 * file, gift, chat info, lover, bubble and tip data. The constructor derives the display time in
 * milliseconds from the raw message, and getVoiceDuration reads the sound element from that
 * message rather than storing a copy. Unlike the other entities here it is not Parcelable.
 */
package com.prideren.rightchat.entity;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import java.io.File;

public class ImMessageBean {

    /**
     * Type codes 1 to 10 for the type field; each value is distinct, and nothing in this class
     * checks that type holds one of them.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_LOCATION = 4;
    public static final int TYPE_GIFT = 5;
    public static final int TYPE_CHAT = 6;//自定义消息
    public static final int TYPE_PROMPT = 7;
    public static final int TYPE_GROUP_TIP = 8;
    public static final int TYPE_LOVER = 9;
    public static final int TYPE_SYSTEM_TIPS = 10;

    private String uid;
    private V2TIMMessage timRawMessage;
    private int type;
    private boolean fromSelf;

    private File imageFile;
    /**
     * Loading and sendFail are independent flags with no link between them; both start false.
     */
    private boolean loading;
    private boolean sendFail;

    private ChatReceiveGiftBean mGiftBean;

    private ChatInfoBean mChatInfoBean;

    private String mShowTimeString;//显示的时间文字
    private long mShowTime;//显示时间

    /**
     * Starts as an empty string rather than null, so getGroupId returns a non-null value unless
     * setGroupId is given null.
     */
    private String mGroupId = "";//群组id
    private String mGroupTip;

    private String bubbleBg;

    private String systemTips;


    private boolean isVoiceGift;//是否是声音礼物
    private LoverBean loverBean;

    /**
     * timRawMessage must be non-null here because its timestamp is read at once. The SDK timestamp
     * is in seconds and is multiplied by 1000 into milliseconds: a timestamp of 1500 gives an
     * mShowTime of 1500000.
     */
    public ImMessageBean(String uid, V2TIMMessage timRawMessage, int type, boolean fromSelf) {
        this.uid = uid;
        this.timRawMessage = timRawMessage;
        this.type = type;
        this.fromSelf = fromSelf;
        this.mShowTime = timRawMessage.getTimestamp() * 1000;
    }

    //设置气泡背景
    public void setBubbleBg(String bubbleBg) {
        this.bubbleBg = bubbleBg;
    }

    public String getBubbleBg() {
        return bubbleBg;
    }

    //设置系统提醒
    public void setSystemTips(String systemTips) {
        this.systemTips = systemTips;
    }

    public String getSystemTips() {
        return systemTips;
    }

    public boolean isVoiceGift() {
        return isVoiceGift;
    }

    public void setVoiceGift(boolean voiceGift) {
        isVoiceGift = voiceGift;
    }

    //情侣信息
    public LoverBean getLoverBean() {
        return loverBean;
    }

    public void setLoverBean(LoverBean loverBean) {
        this.loverBean = loverBean;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public V2TIMMessage getTimRawMessage() {
        return timRawMessage;
    }

    /**
     * Replacing the message does not update mShowTime, which keeps the time taken from the message
     * given to the constructor.
     */
    public void setTimRawMessage(V2TIMMessage timRawMessage) {
        this.timRawMessage = timRawMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }

    public void setFromSelf(boolean fromSelf) {
        this.fromSelf = fromSelf;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    /**
     * Returns the sound element's duration, or 0 when there is no raw message or the message has
     * no sound element, so callers need no null checks.
     */
    public int getVoiceDuration() {
        if (timRawMessage != null) {
            V2TIMSoundElem soundElem = timRawMessage.getSoundElem();
            if (soundElem != null) {
                return soundElem.getDuration();
            }
        }
        return 0;
    }

    public ChatReceiveGiftBean getGiftBean() {
        return mGiftBean;
    }

    public void setGiftBean(ChatReceiveGiftBean mGiftBean) {
        this.mGiftBean = mGiftBean;
    }

    public ChatInfoBean getChatInfoBean() {
        return mChatInfoBean;
    }

    public void setChatInfoBean(ChatInfoBean chatInfoBean) {
        mChatInfoBean = chatInfoBean;
    }

    public String getShowTimeString() {
        return mShowTimeString;
    }

    public void setShowTimeString(String showTimeString) {
        mShowTimeString = showTimeString;
    }

    public long getShowTime() {
        return mShowTime;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupTip() {
        return mGroupTip;
    }

    public void setGroupTip(String groupTip) {
        mGroupTip = groupTip;
    }

}
