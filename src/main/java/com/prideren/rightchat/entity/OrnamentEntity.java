/*
 * Groups three DressingCenterEntity values (driver, avatar and chat) and makes the group
 * Parcelable so it can travel in Intents or Bundles. Each nested value is written with
 * writeParcelable, which also records its class, and the Parcel constructor reads them back in the
 * same driver, avatar, chat order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrnamentEntity implements Parcelable {

  private DressingCenterEntity driver;
  private DressingCenterEntity avatar;
  private DressingCenterEntity chat;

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

  public DressingCenterEntity getChat() {
    return chat;
  }

  public void setChat(DressingCenterEntity chat) {
    this.chat = chat;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the stored layout; the constructor reads the three slots by position, and a
    // null slot is written as null and read back as null.
    dest.writeParcelable(this.driver, flags);
    dest.writeParcelable(this.avatar, flags);
    dest.writeParcelable(this.chat, flags);
  }

  public OrnamentEntity() {
  }

  protected OrnamentEntity(Parcel in) {
    // Each read passes DressingCenterEntity's class loader so the recorded class name can be
    // resolved.
    this.driver = in.readParcelable(DressingCenterEntity.class.getClassLoader());
    this.avatar = in.readParcelable(DressingCenterEntity.class.getClassLoader());
    this.chat = in.readParcelable(DressingCenterEntity.class.getClassLoader());
  }

  public static final Parcelable.Creator<OrnamentEntity> CREATOR = new Parcelable.Creator<OrnamentEntity>() {
    @Override
    public OrnamentEntity createFromParcel(Parcel source) {
      return new OrnamentEntity(source);
    }

    @Override
    public OrnamentEntity[] newArray(int size) {
      return new OrnamentEntity[size];
    }
  };
}
