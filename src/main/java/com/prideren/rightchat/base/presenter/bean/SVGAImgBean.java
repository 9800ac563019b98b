/*
 * Carries one key and value pair as a Parcelable, so it can be passed in an Intent or a Bundle.
 */
package com.prideren.rightchat.base.presenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image URL (value) for a dynamic image key of an SVGA animation (key).
 */
public class SVGAImgBean implements Parcelable {
    public String key;
    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here: the Parcel constructor reads key first, then value, so both sides
        // must keep this order.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public SVGAImgBean() {
    }

    protected SVGAImgBean(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild beans from a Parcel, and unparceling fails
     * without it.
     */
    public static final Parcelable.Creator<SVGAImgBean> CREATOR = new Parcelable.Creator<SVGAImgBean>() {
        @Override
        public SVGAImgBean createFromParcel(Parcel source) {
            return new SVGAImgBean(source);
        }

        @Override
        public SVGAImgBean[] newArray(int size) {
            return new SVGAImgBean[size];
        }
    };
}
