/*
 * Wraps a list of user id strings and parcels it as a single string list so the ids can be passed
 * to another component and rebuilt through CREATOR.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The ids among the asked ones that may be greeted.
 */
public class UserIdEntity implements Parcelable {

    private List<String> toUserIds;

    public List<String> getToUserIds() {
        return toUserIds;
    }

    public void setToUserIds(List<String> toUserIds) {
        this.toUserIds = toUserIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList records the size and then each string; createStringArrayList below
        // builds a fresh ArrayList from them, and a null list comes back as null.
        dest.writeStringList(this.toUserIds);
    }

    public UserIdEntity() {
    }

    protected UserIdEntity(Parcel in) {
        this.toUserIds = in.createStringArrayList();
    }

    public static final Creator<UserIdEntity> CREATOR = new Creator<UserIdEntity>() {
        @Override
        public UserIdEntity createFromParcel(Parcel source) {
            return new UserIdEntity(source);
        }

        @Override
        public UserIdEntity[] newArray(int size) {
            return new UserIdEntity[size];
        }
    };
}
