/*
 * Holds one content string as a Parcelable; SayListEntity nests a list of these and rebuilds each
 * element through CREATOR.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SayEntity implements Parcelable {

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

    public SayEntity() {
    }

    protected SayEntity(Parcel in) {
        // Reads the single string written by writeToParcel; a new field must go at the same
        // position in both methods.
        this.content = in.readString();
    }

    public static final Parcelable.Creator<SayEntity> CREATOR = new Parcelable.Creator<SayEntity>() {
        @Override
        public SayEntity createFromParcel(Parcel source) {
            return new SayEntity(source);
        }

        @Override
        public SayEntity[] newArray(int size) {
            return new SayEntity[size];
        }
    };
}
