/*
 * Holds the state of one call between two user ids together with its duration and income texts,
 * and moves it between components as a Parcelable. Two int fields come first in the parcel, then
 * five strings, and the Parcel constructor replays that exact sequence to rebuild the object.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A call session: status 0 is still ringing; length is the shown duration, total and gift the income.
 */
public class RongConversaInfoEntity implements Parcelable {

    /**
     * Both status and type are plain ints with default 0 on a new instance, so an object made with
     * the no-arg constructor already reads as status 0 until set.
     */
    private int status;
    private int type;
    private String uid;
    private String touid;
    /**
     * Kept as strings so the shown text passes through untouched; nothing here converts them to
     * numbers.
     */
    private String length;
    private String total;
    private String gift;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints go first, then five strings; the constructor reads int, int, then the
        // strings in the same order, and any mismatch shifts every later read onto the wrong
        // field.
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.uid);
        dest.writeString(this.touid);
        dest.writeString(this.length);
        dest.writeString(this.total);
        dest.writeString(this.gift);
    }

    public RongConversaInfoEntity() {
    }

    protected RongConversaInfoEntity(Parcel in) {
        this.status = in.readInt();
        this.type = in.readInt();
        this.uid = in.readString();
        this.touid = in.readString();
        this.length = in.readString();
        this.total = in.readString();
        this.gift = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR to rebuild instances, for example when
     * a Parcelable extra is read from an Intent; renaming it breaks unparceling.
     */
    public static final Creator<RongConversaInfoEntity> CREATOR = new Creator<RongConversaInfoEntity>() {
        @Override
        public RongConversaInfoEntity createFromParcel(Parcel source) {
            return new RongConversaInfoEntity(source);
        }

        @Override
        public RongConversaInfoEntity[] newArray(int size) {
            return new RongConversaInfoEntity[size];
        }
    };
}
