/*
 * Holds the address of a user's introduction video and carries it between Android components in a
 * Parcel. writeToParcel and the Parcel constructor each handle the one string field.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's introduction video.
 */
public class VideoEntity implements Parcelable {

    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.href);
    }

    public VideoEntity() {
    }

    protected VideoEntity(Parcel in) {
        // Reads back what writeToParcel wrote. A null href survives the round trip because
        // writeString and readString both carry null.
        this.href = in.readString();
    }

    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };
}
