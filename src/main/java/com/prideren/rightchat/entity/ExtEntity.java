/*
 * Bundles four UserEntity references (userInfo, toUserInfo, protector, lover), an OrnamentEntity
 * and a LeveEntity, and moves them across Android Parcels as one unit. writeToParcel and the
 * Parcel constructor handle the six fields in one fixed order, and CREATOR calls that constructor
 * when a parcel is read back. Fields left null keep that null through the round trip.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtEntity implements Parcelable {

    private UserEntity userInfo;//用户信息
    private UserEntity toUserInfo;
    private OrnamentEntity ornament;
    private UserEntity protector;
    private UserEntity lover;

    public ExtEntity() {
    }

    /**
     * Declared after the constructor, but still written and read last, after lover.
     */
    private LeveEntity levelPrivilege;

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserEntity getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(UserEntity toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public OrnamentEntity getOrnament() {
        return ornament;
    }

    public void setOrnament(OrnamentEntity ornament) {
        this.ornament = ornament;
    }

    public UserEntity getProtector() {
        return protector;
    }

    public void setProtector(UserEntity protector) {
        this.protector = protector;
    }

    public UserEntity getLover() {
        return lover;
    }

    public void setLover(UserEntity lover) {
        this.lover = lover;
    }

    public LeveEntity getLevelPrivilege() {
        return levelPrivilege;
    }

    public void setLevelPrivilege(LeveEntity levelPrivilege) {
        this.levelPrivilege = levelPrivilege;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each writeParcelable call records the object's class name before its data, so the reader can
     * recreate the right type. These six calls must stay in the same order as the reads in the
     * Parcel constructor, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.toUserInfo, flags);
        dest.writeParcelable(this.ornament, flags);
        dest.writeParcelable(this.protector, flags);
        dest.writeParcelable(this.lover, flags);
        dest.writeParcelable(this.levelPrivilege, flags);
    }

    /**
     * Reads back in write order, passing each field's declared class loader so the recorded class
     * names can be resolved.
     */
    protected ExtEntity(Parcel in) {
        this.userInfo = in.readParcelable(UserEntity.class.getClassLoader());
        this.toUserInfo = in.readParcelable(UserEntity.class.getClassLoader());
        this.ornament = in.readParcelable(OrnamentEntity.class.getClassLoader());
        this.protector = in.readParcelable(UserEntity.class.getClassLoader());
        this.lover = in.readParcelable(UserEntity.class.getClassLoader());
        this.levelPrivilege = in.readParcelable(LeveEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExtEntity> CREATOR = new Parcelable.Creator<ExtEntity>() {
        @Override
        public ExtEntity createFromParcel(Parcel source) {
            return new ExtEntity(source);
        }

        @Override
        public ExtEntity[] newArray(int size) {
            return new ExtEntity[size];
        }
    };
}
