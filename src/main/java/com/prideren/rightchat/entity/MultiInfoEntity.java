/*
 * Wraps one list of UserDetailEntity objects so the list can travel through Android parcelling as
 * a single Parcelable. The list may be null or empty, and each case is preserved on the round
 * trip.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MultiInfoEntity implements Parcelable {


    private List<UserDetailEntity> multiInfo;

    public List<UserDetailEntity> getMultiInfo() {
        return multiInfo;
    }

    public void setMultiInfo(List<UserDetailEntity> multiInfo) {
        this.multiInfo = multiInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count, then each element's own data without class
        // names. A null list is written as a count of -1.
        dest.writeTypedList(this.multiInfo);
    }

    public MultiInfoEntity() {
    }

    protected MultiInfoEntity(Parcel in) {
        // UserDetailEntity.CREATOR rebuilds the elements into a new ArrayList. A count of -1
        // yields null, and a count of 0 yields an empty list.
        this.multiInfo = in.createTypedArrayList(UserDetailEntity.CREATOR);
    }

    public static final Creator<MultiInfoEntity> CREATOR = new Creator<MultiInfoEntity>() {
        @Override
        public MultiInfoEntity createFromParcel(Parcel source) {
            return new MultiInfoEntity(source);
        }

        @Override
        public MultiInfoEntity[] newArray(int size) {
            return new MultiInfoEntity[size];
        }
    };
}
