/*
 * Carries a photo's id and thumbnail string, and flattens both into a Parcel so photos can be
 * handed between screens or saved in a Bundle and rebuilt through CREATOR.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a user's album.
 */
public class PhotoBean implements Parcelable {

    private String id;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id then thumb is the whole wire format; the constructor below reads in the
        // same order, and a null field is written and read back as null.
        dest.writeString(this.id);
        dest.writeString(this.thumb);
    }

    public PhotoBean() {
    }

    protected PhotoBean(Parcel in) {
        this.id = in.readString();
        this.thumb = in.readString();
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
