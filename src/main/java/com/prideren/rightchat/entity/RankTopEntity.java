/*
 * Wraps a list of RankEntity rows and makes the list Parcelable.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RankTopEntity implements Parcelable {
  private List<RankEntity> topList;

  public List<RankEntity> getTopList() {
    return topList;
  }

  public void setTopList(List<RankEntity> topList) {
    this.topList = topList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeTypedList stores no per-element class names, so reading relies on RankEntity.CREATOR; a
    // null list is written as a negative length marker.
    dest.writeTypedList(this.topList);
  }

  public RankTopEntity() {
  }

  protected RankTopEntity(Parcel in) {
    // createTypedArrayList returns null when a null list was written, so topList can still be null
    // here, unlike the list in ProvinceEntity.
    this.topList = in.createTypedArrayList(RankEntity.CREATOR);
  }

  public static final Parcelable.Creator<RankTopEntity> CREATOR = new Parcelable.Creator<RankTopEntity>() {
    @Override
    public RankTopEntity createFromParcel(Parcel source) {
      return new RankTopEntity(source);
    }

    @Override
    public RankTopEntity[] newArray(int size) {
      return new RankTopEntity[size];
    }
  };
}
