/*
 * Describes a named group with an id, a name and a list of BannerEntity items. It is packed into a
 * Parcel as two strings followed by a typed list and rebuilt through CREATOR in that order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BannerListEntity implements Parcelable {
    private String id;
    private String name;
    private List<BannerEntity> slideItem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BannerEntity> getSlideItem() {
        return slideItem;
    }

    public void setSlideItem(List<BannerEntity> slideItem) {
        this.slideItem = slideItem;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The list is written last as a typed list, so the reader must call createTypedArrayList
        // with BannerEntity.CREATOR after both readString calls.
        dest.writeTypedList(this.slideItem);
    }

    public BannerListEntity() {
    }

    protected BannerListEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // createTypedArrayList builds a new ArrayList from the Parcel, and each element is created
        // through BannerEntity's own CREATOR.
        this.slideItem = in.createTypedArrayList(BannerEntity.CREATOR);
    }



    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BannerListEntity> CREATOR = new Parcelable.Creator<BannerListEntity>() {
        public BannerListEntity createFromParcel(Parcel source) {
            return new BannerListEntity(source);
        }

        public BannerListEntity[] newArray(int size) {
            return new BannerListEntity[size];
        }
    };
}
