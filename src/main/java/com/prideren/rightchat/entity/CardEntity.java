/*
 * Carries the ID-card verification record between components as a Parcelable. writeToParcel and
 * the Parcel constructor move the four strings in the same fixed order, and CREATOR builds
 * instances from a parcel.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ID-card verification record: name, ID number and both card photos.
 */
public class CardEntity implements Parcelable {

    private String name;
    private String cerNo;
    private String cardFont;
    private String cardBack;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCerNo() {
        return cerNo;
    }

    public void setCerNo(String cerNo) {
        this.cerNo = cerNo;
    }

    public String getCardFont() {
        return cardFont;
    }

    public void setCardFont(String cardFont) {
        this.cardFont = cardFont;
    }

    public String getCardBack() {
        return cardBack;
    }

    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is name, cerNo, cardFont, cardBack. All four are strings, so a mismatch with the
     * reader would not fail. It would silently put values in the wrong fields, for example the ID
     * number into name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.cerNo);
        dest.writeString(this.cardFont);
        dest.writeString(this.cardBack);
    }

    /**
     * The empty constructor leaves every field null until a setter runs.
     */
    public CardEntity() {
    }

    protected CardEntity(Parcel in) {
        this.name = in.readString();
        this.cerNo = in.readString();
        this.cardFont = in.readString();
        this.cardBack = in.readString();
    }

    public static final Creator<CardEntity> CREATOR = new Creator<CardEntity>() {
        @Override
        public CardEntity createFromParcel(Parcel source) {
            return new CardEntity(source);
        }

        @Override
        public CardEntity[] newArray(int size) {
            return new CardEntity[size];
        }
    };
}
