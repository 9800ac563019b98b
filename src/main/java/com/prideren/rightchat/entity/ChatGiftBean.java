/*
 * Carries one gift name across components as a Parcelable, rebuilt through CREATOR.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The gift named in a socket gift message.
 */
public class ChatGiftBean implements Parcelable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The name is the only value in the parcel. A null name is written as null and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    public ChatGiftBean() {
    }

    protected ChatGiftBean(Parcel in) {
        this.name = in.readString();
    }

    public static final Creator<ChatGiftBean> CREATOR = new Creator<ChatGiftBean>() {
        @Override
        public ChatGiftBean createFromParcel(Parcel source) {
            return new ChatGiftBean(source);
        }

        @Override
        public ChatGiftBean[] newArray(int size) {
            return new ChatGiftBean[size];
        }
    };
}
