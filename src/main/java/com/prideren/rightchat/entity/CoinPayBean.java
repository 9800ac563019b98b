/*
 * Carries one pay channel's id and name between components as a Parcelable, written and read in
 * the order id, name.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pay channel of the charge rules: id ("ali" or "wx") and its name.
 */
public class CoinPayBean implements Parcelable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
     * The Parcel constructor reads id then name. Both sides must keep this order, or the two
     * strings trade places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public CoinPayBean() {
    }

    protected CoinPayBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild instances, and newArray makes typed arrays.
     */
    public static final Creator<CoinPayBean> CREATOR = new Creator<CoinPayBean>() {
        @Override
        public CoinPayBean createFromParcel(Parcel source) {
            return new CoinPayBean(source);
        }

        @Override
        public CoinPayBean[] newArray(int size) {
            return new CoinPayBean[size];
        }
    };
}
