/*
 * Holds four string settings used for payment setup and makes them Parcelable so OrderEntity can
 * nest it. The strings are written and read in one fixed order with no field names, so
 * writeToParcel and the Parcel constructor must always be changed together.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayEntity implements Parcelable {

  private String aliapp_partner;
  private String aliapp_seller_id;
  private String aliapp_key;
  private String wx_appid;

  public String getAliapp_partner() {
    return aliapp_partner;
  }

  public void setAliapp_partner(String aliapp_partner) {
    this.aliapp_partner = aliapp_partner;
  }

  public String getAliapp_seller_id() {
    return aliapp_seller_id;
  }

  public void setAliapp_seller_id(String aliapp_seller_id) {
    this.aliapp_seller_id = aliapp_seller_id;
  }

  public String getAliapp_key() {
    return aliapp_key;
  }

  public void setAliapp_key(String aliapp_key) {
    this.aliapp_key = aliapp_key;
  }

  public String getWx_appid() {
    return wx_appid;
  }

  public void setWx_appid(String wx_appid) {
    this.wx_appid = wx_appid;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeString and readString keep null as null, so a field that was never set stays null after
    // unparceling.
    dest.writeString(this.aliapp_partner);
    dest.writeString(this.aliapp_seller_id);
    dest.writeString(this.aliapp_key);
    dest.writeString(this.wx_appid);
  }

  public PayEntity() {
  }

  /**
   * Reads in the same order as writeToParcel: partner, seller id, key, then app id; a mismatch
   * would silently swap values between fields.
   */
  protected PayEntity(Parcel in) {
    this.aliapp_partner = in.readString();
    this.aliapp_seller_id = in.readString();
    this.aliapp_key = in.readString();
    this.wx_appid = in.readString();
  }

  public static final Parcelable.Creator<PayEntity> CREATOR = new Parcelable.Creator<PayEntity>() {
    @Override
    public PayEntity createFromParcel(Parcel source) {
      return new PayEntity(source);
    }

    @Override
    public PayEntity[] newArray(int size) {
      return new PayEntity[size];
    }
  };
}
