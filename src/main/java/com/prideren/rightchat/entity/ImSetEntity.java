/*
 * Holds three lists of string ids, conversationTop, conversationHidden and systemImId, and parcels
 * them as string lists in that order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImSetEntity implements Parcelable {

    private List<String> conversationTop;
    private List<String> conversationHidden;
    private List<String> systemImId;

    public List<String> getConversationTop() {
        return conversationTop;
    }

    public void setConversationTop(List<String> conversationTop) {
        this.conversationTop = conversationTop;
    }

    public List<String> getConversationHidden() {
        return conversationHidden;
    }

    public void setConversationHidden(List<String> conversationHidden) {
        this.conversationHidden = conversationHidden;
    }

    public List<String> getSystemImId() {
        return systemImId;
    }

    public void setSystemImId(List<String> systemImId) {
        this.systemImId = systemImId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeStringList and createStringArrayList keep each list's size and element order; a null
     * list is written as a marker and read back as null, not as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.conversationTop);
        dest.writeStringList(this.conversationHidden);
        dest.writeStringList(this.systemImId);
    }

    public ImSetEntity() {
    }

    /**
     * The three reads must follow the write order, and each one builds a new ArrayList.
     */
    protected ImSetEntity(Parcel in) {
        this.conversationTop = in.createStringArrayList();
        this.conversationHidden = in.createStringArrayList();
        this.systemImId = in.createStringArrayList();
    }

    public static final Creator<ImSetEntity> CREATOR = new Creator<ImSetEntity>() {
        @Override
        public ImSetEntity createFromParcel(Parcel source) {
            return new ImSetEntity(source);
        }

        @Override
        public ImSetEntity[] newArray(int size) {
            return new ImSetEntity[size];
        }
    };
}
