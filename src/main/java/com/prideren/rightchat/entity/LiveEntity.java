/*
 * Describes one live entry as a Parcelable bean. It holds identifier and title strings, a type, a
 * thumbnail, an int special flag, a nested UserDetailEntity and three count-like strings. Four
 * public string constants sit beside the fields, but nothing in the class compares type or any
 * other field against them. writeToParcel and the Parcel constructor share one field order, and
 * that order is what keeps the round trip consistent.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveEntity implements Parcelable {


    /**
     * These constants are plain string keys exposed for other code. No method in this class reads
     * them.
     */
    public static final String livehall = "livehall";
    public static final String sevenroom = "sevenroom";
    public static final String blinddate = "blinddate";
    public static final String blinddate_voice = "blinddate_voice";//声音相亲

    private String uid;
    private String title;
    private String type;//频道栏目类型
    private String thumb;//用户头像缩略图
    /**
     * Kept as an int rather than a boolean and moved with writeInt and readInt, so values other
     * than 0 and 1 pass through unchanged.
     */
    private int isSpecial;//否为“靓号”
    private UserDetailEntity liveUserInfo;//主播信息
    /**
     * votes, length and nums are strings, so they pass through without number formatting or
     * validation, and null is preserved.
     */
    private String votes;//上镜映票数
    private String length;
    private String nums;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public UserDetailEntity getLiveUserInfo() {
        return liveUserInfo;
    }

    public void setLiveUserInfo(UserDetailEntity liveUserInfo) {
        this.liveUserInfo = liveUserInfo;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.thumb);
        dest.writeInt(this.isSpecial);
        // The nested object sits in the middle of the sequence, preceded by its class name. The
        // constructor must read it at the same spot, after isSpecial and before votes.
        dest.writeParcelable(this.liveUserInfo, flags);
        dest.writeString(this.votes);
        dest.writeString(this.length);
        dest.writeString(this.nums);
    }

    public LiveEntity() {
    }

    protected LiveEntity(Parcel in) {
        this.uid = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.thumb = in.readString();
        this.isSpecial = in.readInt();
        // UserDetailEntity's class loader lets readParcelable resolve the recorded class name. A
        // user that was written as null comes back as null.
        this.liveUserInfo = in.readParcelable(UserDetailEntity.class.getClassLoader());
        this.votes = in.readString();
        this.length = in.readString();
        this.nums = in.readString();
    }

    public static final Parcelable.Creator<LiveEntity> CREATOR = new Parcelable.Creator<LiveEntity>() {
        @Override
        public LiveEntity createFromParcel(Parcel source) {
            return new LiveEntity(source);
        }

        @Override
        public LiveEntity[] newArray(int size) {
            return new LiveEntity[size];
        }
    };
}
