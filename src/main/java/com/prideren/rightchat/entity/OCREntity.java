/*
 * Carries the two text values of one OCR result and lets them cross Android component boundaries
 * as a Parcelable; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card read by the ID-card OCR.
 */
public class OCREntity implements Parcelable {

    private String id_card_number;
    private String name;

    public String getId_card_number() {
        return id_card_number;
    }

    public void setId_card_number(String id_card_number) {
        this.id_card_number = id_card_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The number is written before the name; the protected constructor reads them back in
        // exactly this order, so swapping either side would put each value into the other field.
        dest.writeString(this.id_card_number);
        dest.writeString(this.name);
    }

    public OCREntity() {
    }

    protected OCREntity(Parcel in) {
        this.id_card_number = in.readString();
        this.name = in.readString();
    }

    public static final Creator<OCREntity> CREATOR = new Creator<OCREntity>() {
        @Override
        public OCREntity createFromParcel(Parcel source) {
            return new OCREntity(source);
        }

        @Override
        public OCREntity[] newArray(int size) {
            return new OCREntity[size];
        }
    };
}
