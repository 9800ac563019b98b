/*
 * Carries the splash image URL between components as a Parcelable holding one string.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The launcher splash image.
 */
public class LuncherEntity implements Parcelable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The url is the only value written, and the Parcel constructor reads just that one string. A
     * null url round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public LuncherEntity() {
    }

    protected LuncherEntity(Parcel in) {
        this.url = in.readString();
    }

    /**
     * Android finds CREATOR by this name to rebuild instances.
     */
    public static final Creator<LuncherEntity> CREATOR = new Creator<LuncherEntity>() {
        @Override
        public LuncherEntity createFromParcel(Parcel source) {
            return new LuncherEntity(source);
        }

        @Override
        public LuncherEntity[] newArray(int size) {
            return new LuncherEntity[size];
        }
    };
}
