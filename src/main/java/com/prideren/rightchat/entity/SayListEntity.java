/*
 * Wraps a list of SayEntity values and makes the list Parcelable.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SayListEntity implements Parcelable {

    private List<SayEntity> sayHello;

    public List<SayEntity> getSayHello() {
        return sayHello;
    }

    public void setSayHello(List<SayEntity> sayHello) {
        this.sayHello = sayHello;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Elements are written without class names, so reading depends on SayEntity.CREATOR; each
        // element is preceded by a presence marker, so null elements come back as null.
        dest.writeTypedList(this.sayHello);
    }

    public SayListEntity() {
    }

    protected SayListEntity(Parcel in) {
        // Returns null when sayHello was null at write time, so callers of getSayHello should
        // allow for a null list.
        this.sayHello = in.createTypedArrayList(SayEntity.CREATOR);
    }

    public static final Parcelable.Creator<SayListEntity> CREATOR = new Parcelable.Creator<SayListEntity>() {
        @Override
        public SayListEntity createFromParcel(Parcel source) {
            return new SayListEntity(source);
        }

        @Override
        public SayListEntity[] newArray(int size) {
            return new SayListEntity[size];
        }
    };
}
