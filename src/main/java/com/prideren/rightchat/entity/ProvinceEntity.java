/*
 * Wraps a list of SetProfileProvinceBean and makes it Parcelable. The list is written with the
 * untyped writeList, so each element goes through Parcel's generic value path and is read back
 * with SetProfileProvinceBean's class loader.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProvinceEntity implements Parcelable {

    private List<SetProfileProvinceBean> provinces;

    public List<SetProfileProvinceBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<SetProfileProvinceBean> provinces) {
        this.provinces = provinces;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.provinces);
    }

    public ProvinceEntity() {
    }

    protected ProvinceEntity(Parcel in) {
        // readList appends into an existing list, so the list is created first; as a result
        // provinces is never null after unparceling, and a null list that was written comes back
        // empty.
        this.provinces = new ArrayList<SetProfileProvinceBean>();
        in.readList(this.provinces, SetProfileProvinceBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProvinceEntity> CREATOR = new Parcelable.Creator<ProvinceEntity>() {
        @Override
        public ProvinceEntity createFromParcel(Parcel source) {
            return new ProvinceEntity(source);
        }

        @Override
        public ProvinceEntity[] newArray(int size) {
            return new ProvinceEntity[size];
        }
    };
}
