/*
 * Carries an int flag, isAttent, and a string, uid. They are flattened into a Parcel as an int
 * followed by a string and rebuilt through CREATOR in the same order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AttentEntity implements Parcelable {
    private int isAttent;
    private String uid;

    public int getIsAttent() {
        return isAttent;
    }

    public void setIsAttent(int isAttent) {
        this.isAttent = isAttent;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The int must come before the string because the Parcel constructor calls readInt first.
     * Reordering only one side breaks every later read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isAttent);
        dest.writeString(this.uid);
    }

    public AttentEntity() {
    }

    protected AttentEntity(Parcel in) {
        this.isAttent = in.readInt();
        this.uid = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AttentEntity> CREATOR = new Parcelable.Creator<AttentEntity>() {
        public AttentEntity createFromParcel(Parcel source) {
            return new AttentEntity(source);
        }

        public AttentEntity[] newArray(int size) {
            return new AttentEntity[size];
        }
    };
}
