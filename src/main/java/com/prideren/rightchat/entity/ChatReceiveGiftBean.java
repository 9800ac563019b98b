/*
 * Holds one gift or dressing event received over chat: sender, recipient, gift identity and count,
 * animation settings, and the extra fields used when a gift comes from a pack. All of these are
 * read and set through plain accessors. It implements Parcelable so Android can pass it between
 * components: writeToParcel and the Parcel constructor move the same fields in the same order, and
 * CREATOR rebuilds instances. getKey derives an identity string from sender, recipient, gift id
 * and count on first use and caches it in mKey, which is also parcelled.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * chat socket 收到礼物实体类
 */
public class ChatReceiveGiftBean implements Parcelable {
    private String uid;
    private String uhead;
    private String uname;
    private String giftid;
    private int nums;
    private String name;
    private String thumb;
    /**
     * Starts at 1 for objects built with the no-argument constructor; the Parcel constructor
     * overwrites it with whatever value was written.
     */
    private int lianCount = 1;//礼物连接信息
    private int type;//赠送礼物/装扮的type区分
    private int swftype;//礼物动画展示方式
    private String swf;//礼物/装扮
    private String touid;
    private String toname;
    private String toavatar;
    private int tosex;


    /**
     * Filled only by getKey or by reading a parcel; there is no setter, so once it is non-empty it
     * stays fixed for this instance.
     */
    private String mKey;//点赞/送礼 区分只需要唯一就行uid+touid+giftid+nums

    /**
     * 性别
     */
    private String sex;

    /**
     * 礼物/装扮
     * 礼包赠送礼物 现添加了礼包里面的礼物信息 需要用到这三个字段
     */
    private String mFromType;
    private int fromswftype;
    private int sendtype;
    private String fromswftime;
    private String fromswf;

    public ChatReceiveGiftBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, each string as a string and
     * each int as an int. Inserting, removing or reordering a field on one side but not the other
     * shifts every later read onto the wrong value.
     */
    protected ChatReceiveGiftBean(Parcel in) {
        uid = in.readString();
        uhead = in.readString();
        uname = in.readString();
        giftid = in.readString();
        nums = in.readInt();
        name = in.readString();
        thumb = in.readString();
        lianCount = in.readInt();
        type = in.readInt();
        swftype = in.readInt();
        swf = in.readString();
        touid = in.readString();
        toname = in.readString();
        toavatar = in.readString();
        tosex = in.readInt();
        mKey = in.readString();
        sex = in.readString();
        mFromType = in.readString();
        fromswftype = in.readInt();
        sendtype = in.readInt();
        fromswftime = in.readString ();
        fromswf = in.readString ();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel and to
     * allocate typed arrays; createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Creator<ChatReceiveGiftBean> CREATOR = new Creator<ChatReceiveGiftBean>() {
        @Override
        public ChatReceiveGiftBean createFromParcel(Parcel in) {
            return new ChatReceiveGiftBean(in);
        }

        @Override
        public ChatReceiveGiftBean[] newArray(int size) {
            return new ChatReceiveGiftBean[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUhead() {
        return uhead;
    }

    public void setUhead(String uhead) {
        this.uhead = uhead;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getLianCount() {
        return lianCount;
    }

    public void setLianCount(int lianCount) {
        this.lianCount = lianCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSwftype() {
        return swftype;
    }

    public void setSwftype(int swftype) {
        this.swftype = swftype;
    }

    /**
     * Trims leading and trailing whitespace on each call without changing the stored field, and
     * returns null unchanged when nothing is set. writeToParcel still writes the stored, untrimmed
     * value.
     */
    public String getSwf() {
        return swf != null ? swf.trim() : swf;
    }

    public void setSwf(String swf) {
        this.swf = swf;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getToavatar() {
        return toavatar;
    }

    public void setToavatar(String toavatar) {
        this.toavatar = toavatar;
    }

    public int getTosex() {
        return tosex;
    }

    public void setTosex(int tosex) {
        this.tosex = tosex;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getmFromType() {
        return mFromType;
    }

    public void setmFromType(String mFromType) {
        this.mFromType = mFromType;
    }

    public int getFromswftype() {
        return fromswftype;
    }

    public void setFromswftype(int fromswftype) {
        this.fromswftype = fromswftype;
    }

    public int getSendtype() {
        return sendtype;
    }

    public void setSendtype(int sendtype) {
        this.sendtype = sendtype;
    }

    public String getFromswftime() {
        return fromswftime;
    }

    public void setFromswftime(String fromswftime) {
        this.fromswftime = fromswftime;
    }

    public String getFromswf() {
        return fromswf;
    }

    public void setFromswf(String fromswf) {
        this.fromswf = fromswf;
    }

    /**
     * Returns 0 because no special contents such as file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel layout the Parcel constructor reads back. mKey is included,
     * so a key already built by getKey survives the round trip, while one not yet built travels as
     * null and is rebuilt on demand.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(uhead);
        dest.writeString(uname);
        dest.writeString(giftid);
        dest.writeInt(nums);
        dest.writeString(name);
        dest.writeString(thumb);
        dest.writeInt(lianCount);
        dest.writeInt(type);
        dest.writeInt(swftype);
        dest.writeString(swf);
        dest.writeString(touid);
        dest.writeString(toname);
        dest.writeString(toavatar);
        dest.writeInt(tosex);
        dest.writeString(mKey);
        dest.writeString(sex);
        dest.writeString(mFromType);
        dest.writeInt(fromswftype);
        dest.writeInt(sendtype);
        dest.writeString ( fromswftime );
        dest.writeString ( fromswf );
    }

    /**
     * Builds the key on the first call where mKey is null or empty, by joining uid, touid, giftid
     * and nums as text, and returns the cached value on later calls. For example, uid "12", touid
     * "34", giftid "7" and nums 3 give "123473", and a null string field appears as the text
     * "null". Because the result is cached, changing those fields after the first call leaves the
     * key as it was.
     */
    public String getKey() {
        if (TextUtils.isEmpty(mKey)) {
            mKey = uid + touid + giftid + nums;
        }
        return mKey;
    }
}
