/*
 * Wraps one content string and parcels it as a single string, which CREATOR reads back through the
 * protected constructor.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HellowEntity implements Parcelable {
    /**
     * content : 你好
     */

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    /**
     * Leaves content null until setContent is called.
     */
    public HellowEntity() {
    }

    /**
     * Reads the one string written by writeToParcel; a null content is restored as null.
     */
    protected HellowEntity(Parcel in) {
        this.content = in.readString();
    }

    public static final Creator<HellowEntity> CREATOR = new Creator<HellowEntity>() {
        @Override
        public HellowEntity createFromParcel(Parcel source) {
            return new HellowEntity(source);
        }

        @Override
        public HellowEntity[] newArray(int size) {
            return new HellowEntity[size];
        }
    };
}
