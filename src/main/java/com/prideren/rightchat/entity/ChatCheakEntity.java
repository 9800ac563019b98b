/*
 * Pairs a double, intimate, with a string, content. They are sent through a Parcel as a double
 * followed by a string and rebuilt through CREATOR in the same order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatCheakEntity implements Parcelable {
    private double intimate;
    private String content;

    public double getIntimate() {
        return intimate;
    }

    public void setIntimate(double intimate) {
        this.intimate = intimate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A double takes a fixed width in the Parcel, so the reader must use readDouble here. Any
        // other read would shift the position from which the content string is taken.
        dest.writeDouble(this.intimate);
        dest.writeString(this.content);
    }

    public ChatCheakEntity() {
    }

    protected ChatCheakEntity(Parcel in) {
        this.intimate = in.readDouble();
        this.content = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChatCheakEntity> CREATOR = new Parcelable.Creator<ChatCheakEntity>() {
        @Override
        public ChatCheakEntity createFromParcel(Parcel source) {
            return new ChatCheakEntity(source);
        }

        @Override
        public ChatCheakEntity[] newArray(int size) {
            return new ChatCheakEntity[size];
        }
    };
}
