/*
 * Holds one VIP privilege's icon, title and description text and parcels them as three strings.
 * VipRuleEntity rebuilds lists of these through CREATOR. The write order in writeToParcel (icon,
 * title, desc) therefore has to match the read order in the Parcel constructor.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One VIP privilege.
 */
public class VipLegeEntity implements Parcelable {

    private String icon;
    private String title;
    private String desc;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.desc);
    }

    public VipLegeEntity() {
    }

    /**
     * Each readString returns null when that field was null on write, so callers of the getters
     * must allow null.
     */
    protected VipLegeEntity(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<VipLegeEntity> CREATOR = new Creator<VipLegeEntity>() {
        @Override
        public VipLegeEntity createFromParcel(Parcel source) {
            return new VipLegeEntity(source);
        }

        @Override
        public VipLegeEntity[] newArray(int size) {
            return new VipLegeEntity[size];
        }
    };
}
