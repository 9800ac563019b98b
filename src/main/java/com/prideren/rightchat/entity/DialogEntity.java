/*
 * Wraps a single show flag and parcels it as one byte so Android can pass it between components.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogEntity implements Parcelable {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false. The Parcel constructor treats any nonzero byte as
        // true, so the write and the read must stay in step.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    public DialogEntity() {
    }

    protected DialogEntity(Parcel in) {
        this.show = in.readByte() != 0;
    }

    public static final Creator<DialogEntity> CREATOR = new Creator<DialogEntity>() {
        @Override
        public DialogEntity createFromParcel(Parcel source) {
            return new DialogEntity(source);
        }

        @Override
        public DialogEntity[] newArray(int size) {
            return new DialogEntity[size];
        }
    };
}
