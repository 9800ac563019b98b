/*
 * Holds a list of Integer values and moves it through a Parcel with the untyped writeList and
 * readList pair, because Integer is not Parcelable.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChatPriceEntity implements Parcelable {
    private List<Integer> textValueList;

    public List<Integer> getTextValueList() {
        return textValueList;
    }

    public void setTextValueList(List<Integer> textValueList) {
        this.textValueList = textValueList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.textValueList);
    }

    public ChatPriceEntity() {
    }

    protected ChatPriceEntity(Parcel in) {
        // readList appends into a list it is given instead of returning one, so an empty ArrayList
        // is created first.
        this.textValueList = new ArrayList<Integer>();
        // Integer's class loader is passed so readList can resolve the element class of each
        // stored value.
        in.readList(this.textValueList, Integer.class.getClassLoader());
    }



    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChatPriceEntity> CREATOR = new Parcelable.Creator<ChatPriceEntity>() {
        @Override
        public ChatPriceEntity createFromParcel(Parcel source) {
            return new ChatPriceEntity(source);
        }

        @Override
        public ChatPriceEntity[] newArray(int size) {
            return new ChatPriceEntity[size];
        }
    };
}
