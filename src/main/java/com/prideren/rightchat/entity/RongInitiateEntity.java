/*
 * Carries one conversation id string as a Parcelable; writeToParcel and the Parcel constructor
 * each handle only that string, so null round-trips as null.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RongInitiateEntity implements Parcelable {

  /**
   * Adding a field here means adding it at the same position in both writeToParcel and the Parcel
   * constructor.
   */
  private String conversaId;

  public String getConversaId() {
    return conversaId;
  }

  public void setConversaId(String conversaId) {
    this.conversaId = conversaId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.conversaId);
  }

  public RongInitiateEntity() {
  }

  protected RongInitiateEntity(Parcel in) {
    this.conversaId = in.readString();
  }

  public static final Parcelable.Creator<RongInitiateEntity> CREATOR = new Parcelable.Creator<RongInitiateEntity>() {
    @Override
    public RongInitiateEntity createFromParcel(Parcel source) {
      return new RongInitiateEntity(source);
    }

    @Override
    public RongInitiateEntity[] newArray(int size) {
      return new RongInitiateEntity[size];
    }
  };
}
