/*
 * Records one visit: the visiting user's UserEntity and the visit time as text. The user goes into
 * the Parcel as a nested parcelable with its class name, then the time string. The Parcel
 * constructor reads them back in the same order, passing UserEntity's class loader so the nested
 * class can be found.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One visit: the user and the time of the visit.
 */
public class VisitorEntity implements Parcelable {

    private UserEntity userInfo;
    private String visitTime;

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.visitTime);
    }

    public VisitorEntity() {
    }

    protected VisitorEntity(Parcel in) {
        // A null userInfo written by writeParcelable comes back as null here.
        this.userInfo = in.readParcelable(UserEntity.class.getClassLoader());
        this.visitTime = in.readString();
    }

    public static final Creator<VisitorEntity> CREATOR = new Creator<VisitorEntity>() {
        @Override
        public VisitorEntity createFromParcel(Parcel source) {
            return new VisitorEntity(source);
        }

        @Override
        public VisitorEntity[] newArray(int size) {
            return new VisitorEntity[size];
        }
    };
}
