/*
 * Carries the newest version's number, notes, download address and two int flags, and moves them
 * between components as a Parcelable. Three strings are written first and two ints after them, and
 * the Parcel constructor reads them back in that same order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest app version: isUpdate 1 when it is newer, isForce 1 when it must be installed.
 */
public class VersionEntity implements Parcelable {

    private String version;
    private String content;
    /**
     * Kept as plain text; nothing in this class checks or parses it.
     */
    private String url;
    /**
     * Both flags are ints with default 0 on a fresh instance, so an object made with the no-arg
     * constructor reads as 0 for both until set.
     */
    private int isUpdate;
    private int isForce;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings version, content and url first, then the two ints; changing this order without
        // the constructor shifts values into the wrong fields.
        dest.writeString(this.version);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeInt(this.isUpdate);
        dest.writeInt(this.isForce);
    }

    public VersionEntity() {
    }

    /**
     * Mirrors writeToParcel exactly: three string reads, then two int reads.
     */
    protected VersionEntity(Parcel in) {
        this.version = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.isUpdate = in.readInt();
        this.isForce = in.readInt();
    }

    public static final Creator<VersionEntity> CREATOR = new Creator<VersionEntity>() {
        @Override
        public VersionEntity createFromParcel(Parcel source) {
            return new VersionEntity(source);
        }

        @Override
        public VersionEntity[] newArray(int size) {
            return new VersionEntity[size];
        }
    };
}
