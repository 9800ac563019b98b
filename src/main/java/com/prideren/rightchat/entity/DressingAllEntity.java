/*
 * Groups three DressingCenterEntity values named chat, driver and avatar. It parcels them one
 * after another with writeParcelable and reads them back in the same order using that class's
 * loader.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DressingAllEntity implements Parcelable {

    private DressingCenterEntity chat;
    private DressingCenterEntity driver;
    private DressingCenterEntity avatar;

    public DressingCenterEntity getChat() {
        return chat;
    }

    public void setChat(DressingCenterEntity chat) {
        this.chat = chat;
    }

    public DressingCenterEntity getDriver() {
        return driver;
    }

    public void setDriver(DressingCenterEntity driver) {
        this.driver = driver;
    }

    public DressingCenterEntity getAvatar() {
        return avatar;
    }

    public void setAvatar(DressingCenterEntity avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents and writes a null marker for
        // an empty slot, so any of the three may be null and still come back as null.
        dest.writeParcelable(this.chat, flags);
        dest.writeParcelable(this.driver, flags);
        dest.writeParcelable(this.avatar, flags);
    }

    public DressingAllEntity() {
    }

    protected DressingAllEntity(Parcel in) {
        // The class loader lets Android resolve the recorded class name. The read order chat,
        // driver, avatar must match the write order.
        this.chat = in.readParcelable(DressingCenterEntity.class.getClassLoader());
        this.driver = in.readParcelable(DressingCenterEntity.class.getClassLoader());
        this.avatar = in.readParcelable(DressingCenterEntity.class.getClassLoader());
    }

    public static final Creator<DressingAllEntity> CREATOR = new Creator<DressingAllEntity>() {
        @Override
        public DressingAllEntity createFromParcel(Parcel source) {
            return new DressingAllEntity(source);
        }

        @Override
        public DressingAllEntity[] newArray(int size) {
            return new DressingAllEntity[size];
        }
    };
}
