/*
 * Holds a thumb and an href string and parcels them as two strings, thumb first; GuidePageEntity
 * rebuilds lists of these through CREATOR.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideList implements Parcelable {

    private String thumb;
    private String href;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }


    public GuideList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumb);
        dest.writeString(this.href);
    }

    /**
     * Reads thumb then href to match writeToParcel; swapping either side would swap the two
     * values, and a null string comes back as null.
     */
    protected GuideList(Parcel in) {
        this.thumb = in.readString();
        this.href = in.readString();
    }

    public static final Creator<GuideList> CREATOR = new Creator<GuideList>() {
        @Override
        public GuideList createFromParcel(Parcel source) {
            return new GuideList(source);
        }

        @Override
        public GuideList[] newArray(int size) {
            return new GuideList[size];
        }
    };
}
