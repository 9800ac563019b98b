/*
 * Holds a user's VIP flag and end-time text and moves them through a Parcel. writeToParcel and the
 * Parcel constructor must keep the int-then-string order, or each field reads back the other's
 * slot.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's VIP state.
 */
public class Vip implements Parcelable {

    /**
     * Kept as an int rather than a boolean, so it parcels with writeInt.
     */
    private int isVip;
    private String endTime;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isVip);
        dest.writeString(this.endTime);
    }

    public Vip() {
    }

    protected Vip(Parcel in) {
        this.isVip = in.readInt();
        this.endTime = in.readString();
    }

    public static final Creator<Vip> CREATOR = new Creator<Vip>() {
        @Override
        public Vip createFromParcel(Parcel source) {
            return new Vip(source);
        }

        @Override
        public Vip[] newArray(int size) {
            return new Vip[size];
        }
    };
}
