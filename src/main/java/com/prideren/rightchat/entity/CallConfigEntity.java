/*
 * Holds two int settings, defOpenSpeaker and operateBtn, as a Parcelable. Both default to 0 when
 * the object is built with the no-argument constructor.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CallConfigEntity implements Parcelable {
    private int defOpenSpeaker;
    private int operateBtn;

    public int getDefOpenSpeaker() {
        return defOpenSpeaker;
    }

    public void setDefOpenSpeaker(int defOpenSpeaker) {
        this.defOpenSpeaker = defOpenSpeaker;
    }

    public int getOperateBtn() {
        return operateBtn;
    }

    public void setOperateBtn(int operateBtn) {
        this.operateBtn = operateBtn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are ints, so swapping the write or read order on only one side raises no
        // error and instead silently exchanges the values. For example, writing defOpenSpeaker 1
        // and operateBtn 0 would read back as 0 and 1.
        dest.writeInt(this.defOpenSpeaker);
        dest.writeInt(this.operateBtn);
    }

    public CallConfigEntity() {
    }

    protected CallConfigEntity(Parcel in) {
        this.defOpenSpeaker = in.readInt();
        this.operateBtn = in.readInt();
    }

    

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CallConfigEntity> CREATOR = new Parcelable.Creator<CallConfigEntity>() {
        @Override
        public CallConfigEntity createFromParcel(Parcel source) {
            return new CallConfigEntity(source);
        }

        @Override
        public CallConfigEntity[] newArray(int size) {
            return new CallConfigEntity[size];
        }
    };
}
