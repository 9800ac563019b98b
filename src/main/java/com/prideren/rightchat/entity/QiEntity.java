/*
 * Wraps a single upload token string so it can be passed between components as a Parcelable.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Qiniu upload token.
 */
public class QiEntity implements Parcelable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one string is written, so the constructor reads exactly one; a new field has to be
        // appended at the matching position in both this method and the constructor.
        dest.writeString(this.token);
    }

    public QiEntity() {
    }

    protected QiEntity(Parcel in) {
        this.token = in.readString();
    }

    public static final Creator<QiEntity> CREATOR = new Creator<QiEntity>() {
        @Override
        public QiEntity createFromParcel(Parcel source) {
            return new QiEntity(source);
        }

        @Override
        public QiEntity[] newArray(int size) {
            return new QiEntity[size];
        }
    };
}
