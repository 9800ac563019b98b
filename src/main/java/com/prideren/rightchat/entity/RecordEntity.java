/*
 * Carries the label, amount text and time text of one record and parcels all three as strings so a
 * list of records can be rebuilt on the receiving side.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coin or income record: what it was for, the signed amount and when.
 */
public class RecordEntity implements Parcelable {

    private String title;
    /**
     * Kept as text exactly as received, so any sign or decimal formatting shows unchanged; nothing
     * in this class parses or sums it.
     */
    private String total;
    private String addtimeText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAddtimeText() {
        return addtimeText;
    }

    public void setAddtimeText(String addtimeText) {
        this.addtimeText = addtimeText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title, total, then time text; the constructor reads the same three strings in the same
        // order, and reordering only one side would show the amount where the title belongs.
        dest.writeString(this.title);
        dest.writeString(this.total);
        dest.writeString(this.addtimeText);
    }

    public RecordEntity() {
    }

    protected RecordEntity(Parcel in) {
        this.title = in.readString();
        this.total = in.readString();
        this.addtimeText = in.readString();
    }

    public static final Creator<RecordEntity> CREATOR = new Creator<RecordEntity>() {
        @Override
        public RecordEntity createFromParcel(Parcel source) {
            return new RecordEntity(source);
        }

        @Override
        public RecordEntity[] newArray(int size) {
            return new RecordEntity[size];
        }
    };
}
