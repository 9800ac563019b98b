/*
 * Groups three guide settings, guide_switch, type and time, all kept as raw strings, with a list
 * of GuideList items, and parcels the whole set. The three strings go first and the list last, and
 * the Parcel constructor must read them in that same order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GuidePageEntity implements Parcelable {

    private String guide_switch;
    private String type;
    private String time;
    private List<GuideList> list;

    public String getGuide_switch() {
        return guide_switch;
    }

    public void setGuide_switch(String guide_switch) {
        this.guide_switch = guide_switch;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<GuideList> getList() {
        return list;
    }

    public void setList(List<GuideList> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes each element through GuideList.writeToParcel without a class name,
     * which is why the reader has to supply GuideList.CREATOR; a null list is written as a marker
     * and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guide_switch);
        dest.writeString(this.type);
        dest.writeString(this.time);
        dest.writeTypedList(this.list);
    }

    public GuidePageEntity() {
    }

    /**
     * Any change to the field order in writeToParcel must be repeated here, or later reads are
     * shifted.
     */
    protected GuidePageEntity(Parcel in) {
        this.guide_switch = in.readString();
        this.type = in.readString();
        this.time = in.readString();
        this.list = in.createTypedArrayList(GuideList.CREATOR);
    }

    public static final Creator<GuidePageEntity> CREATOR = new Creator<GuidePageEntity>() {
        @Override
        public GuidePageEntity createFromParcel(Parcel source) {
            return new GuidePageEntity(source);
        }

        @Override
        public GuidePageEntity[] newArray(int size) {
            return new GuidePageEntity[size];
        }
    };
}
