/*
 * Carries a delivery address between components as a Parcelable. Three strings are written and
 * read back in the order address, mobile, name.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery address for goods exchanged with points.
 */
public class GoodAddressEntity implements Parcelable {

    private String contactAddress;
    private String contactMobile;
    private String contactName;

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All three fields are strings, so an order mismatch with the Parcel constructor would not
     * throw. It would quietly put the mobile number into the address or name field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactAddress);
        dest.writeString(this.contactMobile);
        dest.writeString(this.contactName);
    }

    /**
     * The empty constructor leaves all three fields null until setters run.
     */
    public GoodAddressEntity() {
    }

    protected GoodAddressEntity(Parcel in) {
        this.contactAddress = in.readString();
        this.contactMobile = in.readString();
        this.contactName = in.readString();
    }

    /**
     * CREATOR is the name Android looks up to rebuild the address, and newArray gives typed
     * arrays.
     */
    public static final Creator<GoodAddressEntity> CREATOR = new Creator<GoodAddressEntity>() {
        @Override
        public GoodAddressEntity createFromParcel(Parcel source) {
            return new GoodAddressEntity(source);
        }

        @Override
        public GoodAddressEntity[] newArray(int size) {
            return new GoodAddressEntity[size];
        }
    };
}
