/*
 * Groups an int, res, with two strings, title and state, as a Parcelable. writeToParcel and the
 * protected Parcel constructor mirror each other, and CREATOR connects that constructor to
 * Android's unmarshalling.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthImgEntity implements Parcelable {
    private int res;
    private String title;
    private String state;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The values are written as int res, then title, then state, and the reader depends only
        // on this position order.
        dest.writeInt(this.res);
        dest.writeString(this.title);
        dest.writeString(this.state);
    }

    public AuthImgEntity() {
    }

    protected AuthImgEntity(Parcel in) {
        this.res = in.readInt();
        this.title = in.readString();
        this.state = in.readString();
    }




    /**
     * Returns 0 because none of the fields is a file descriptor, so no special content flag is
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthImgEntity> CREATOR = new Creator<AuthImgEntity>() {
        @Override
        public AuthImgEntity createFromParcel(Parcel source) {
            return new AuthImgEntity(source);
        }

        @Override
        public AuthImgEntity[] newArray(int size) {
            return new AuthImgEntity[size];
        }
    };
}
