/*
 * Holds an application state code and an optional reason text and parcels both, int first then
 * string, so the state can be passed between screens.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Guild application state: -1 none, 0 in review, 1 accepted, 2 rejected with reason.
 */
public class TeamStatusEntity implements Parcelable {

    /**
     * A fresh instance reads 0 here until set, and 0 is a real value on the scale above rather
     * than an unset marker.
     */
    private int status;
    private String reason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the string; the constructor reads in that order, and a null
        // reason is written and read back as null.
        dest.writeInt(this.status);
        dest.writeString(this.reason);
    }

    public TeamStatusEntity() {
    }

    protected TeamStatusEntity(Parcel in) {
        this.status = in.readInt();
        this.reason = in.readString();
    }

    public static final Creator<TeamStatusEntity> CREATOR = new Creator<TeamStatusEntity>() {
        @Override
        public TeamStatusEntity createFromParcel(Parcel source) {
            return new TeamStatusEntity(source);
        }

        @Override
        public TeamStatusEntity[] newArray(int size) {
            return new TeamStatusEntity[size];
        }
    };
}
