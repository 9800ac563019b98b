/*
 * Wraps a single int, isBlack, in a Parcelable so it can be passed between Android components. A
 * new instance starts with isBlack at 0.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BlackEntity implements Parcelable {
    private int isBlack;

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value in the Parcel. The constructor reads it back with readInt, so
        // changing its type here means changing that read as well.
        dest.writeInt(this.isBlack);
    }

    public BlackEntity() {
    }

    protected BlackEntity(Parcel in) {
        this.isBlack = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BlackEntity> CREATOR = new Creator<BlackEntity>() {
        @Override
        public BlackEntity createFromParcel(Parcel source) {
            return new BlackEntity(source);
        }

        @Override
        public BlackEntity[] newArray(int size) {
            return new BlackEntity[size];
        }
    };
}
