/*
 * Carries a tip flag and its message text and parcels them as one int followed by one string, so
 * the charge result can be handed to another component.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the per-minute call charge: isTips 1 shows tipMsg.
 */
public class TimeChargeEntity implements Parcelable {

    /**
     * An int rather than a boolean, so it holds whatever int is set; this class does not limit it
     * to 0 or 1.
     */
    private int isTips;
    private String tipMsg;

    public int getIsTips() {
        return isTips;
    }

    public void setIsTips(int isTips) {
        this.isTips = isTips;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag first, then message; the Parcel constructor below reads them in this same order.
        dest.writeInt(this.isTips);
        dest.writeString(this.tipMsg);
    }

    public TimeChargeEntity() {
    }

    protected TimeChargeEntity(Parcel in) {
        this.isTips = in.readInt();
        this.tipMsg = in.readString();
    }

    public static final Creator<TimeChargeEntity> CREATOR = new Creator<TimeChargeEntity>() {
        @Override
        public TimeChargeEntity createFromParcel(Parcel source) {
            return new TimeChargeEntity(source);
        }

        @Override
        public TimeChargeEntity[] newArray(int size) {
            return new TimeChargeEntity[size];
        }
    };
}
