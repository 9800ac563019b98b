/*
 * Carries one banner slide between components as a Parcelable. It writes image then url, and reads
 * them back in that order through CREATOR.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner slide: image, and the link opened when it is tapped.
 */
public class BannerEntity implements Parcelable {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order image, url must match the Parcel constructor. If one side were swapped, the two
     * values would trade places on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.url);
    }

    public BannerEntity() {
    }

    protected BannerEntity(Parcel in) {
        this.image = in.readString();
        this.url = in.readString();
    }

    /**
     * CREATOR must stay public static final under this name for Android to find it.
     */
    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };
}
