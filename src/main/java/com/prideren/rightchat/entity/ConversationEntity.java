/*
 * Carries a list of ImUserBean entries together with a long sequence value and a boolean finished
 * flag. It parcels them in the order list, nextSeq, flag, and CREATOR rebuilds the object through
 * the Parcel constructor.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConversationEntity implements Parcelable {
    private List<ImUserBean> list;
    private long nextSeq;
    private boolean isFinished;

    public List<ImUserBean> getList() {
        return list;
    }

    public void setList(List<ImUserBean> list) {
        this.list = list;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public void setNextSeq(long nextSeq) {
        this.nextSeq = nextSeq;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list is written with writeTypedList, which requires ImUserBean to be Parcelable, and a
     * null list reads back as null. The boolean goes out as a single byte, 1 for true and 0 for
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
        dest.writeLong(this.nextSeq);
        dest.writeByte(this.isFinished ? (byte) 1 : (byte) 0);
    }

    public ConversationEntity() {
    }

    protected ConversationEntity(Parcel in) {
        this.list = in.createTypedArrayList(ImUserBean.CREATOR);
        this.nextSeq = in.readLong();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.isFinished = in.readByte() != 0;
    }

    public static final Creator<ConversationEntity> CREATOR = new Creator<ConversationEntity>() {
        @Override
        public ConversationEntity createFromParcel(Parcel source) {
            return new ConversationEntity(source);
        }

        @Override
        public ConversationEntity[] newArray(int size) {
            return new ConversationEntity[size];
        }
    };
}
