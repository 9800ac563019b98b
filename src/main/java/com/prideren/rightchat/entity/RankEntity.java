/*
 * Represents one ranking row: a votes string, a last string and the UserEntity they belong to. It
 * is Parcelable so that RankTopEntity can pass lists of these rows between Android components.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RankEntity implements Parcelable {

    /**
     * Kept as a String, so any sorting or arithmetic on votes has to parse it first.
     */
    private String votes;
    private String last;
    private UserEntity userInfo;

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.votes);
        dest.writeString(this.last);
        // The nested UserEntity is written with its class name, so the constructor reads it with
        // UserEntity's class loader; a null user round-trips as null.
        dest.writeParcelable(this.userInfo, flags);
    }

    public RankEntity() {
    }

    protected RankEntity(Parcel in) {
        this.votes = in.readString();
        this.last = in.readString();
        this.userInfo = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Creator<RankEntity> CREATOR = new Creator<RankEntity>() {
        @Override
        public RankEntity createFromParcel(Parcel source) {
            return new RankEntity(source);
        }

        @Override
        public RankEntity[] newArray(int size) {
            return new RankEntity[size];
        }
    };
}
