/*
 * Carries a list of OCREntity cards through a Parcel. The list is written as a typed list and
 * rebuilt with OCREntity.CREATOR, so OCREntity must be Parcelable.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CardOcrEntity implements Parcelable {
    private List<OCREntity> cards;
    public List<OCREntity> getCards() {
        return cards;
    }

    public void setCards(List<OCREntity> cards) {
        this.cards = cards;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.cards);
    }

    public CardOcrEntity() {
    }

    protected CardOcrEntity(Parcel in) {
        // OCREntity's creator recreates each element into a fresh ArrayList rather than the list
        // object that was written.
        this.cards = in.createTypedArrayList(OCREntity.CREATOR);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CardOcrEntity> CREATOR = new Parcelable.Creator<CardOcrEntity>() {
        @Override
        public CardOcrEntity createFromParcel(Parcel source) {
            return new CardOcrEntity(source);
        }

        @Override
        public CardOcrEntity[] newArray(int size) {
            return new CardOcrEntity[size];
        }
    };
}
