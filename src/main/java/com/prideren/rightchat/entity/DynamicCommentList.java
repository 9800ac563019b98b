/*
 * Pairs a comments string with a list of DynamicCommentBean entries and parcels them in that
 * order, the string first and then the typed list, with CREATOR rebuilding through the Parcel
 * constructor.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DynamicCommentList implements Parcelable {
    private String comments;
    private List<DynamicCommentBean> commentlist;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<DynamicCommentBean> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<DynamicCommentBean> commentlist) {
        this.commentlist = commentlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comments);
        // writeTypedList requires DynamicCommentBean to be Parcelable. The constructor rebuilds
        // the list with its CREATOR, and a null list comes back as null.
        dest.writeTypedList(this.commentlist);
    }

    public DynamicCommentList() {
    }

    protected DynamicCommentList(Parcel in) {
        this.comments = in.readString();
        this.commentlist = in.createTypedArrayList(DynamicCommentBean.CREATOR);
    }

    /**
     * Android reads this field by name to rebuild instances through the Parcel constructor.
     */
    public static final Creator<DynamicCommentList> CREATOR = new Creator<DynamicCommentList>() {
        @Override
        public DynamicCommentList createFromParcel(Parcel source) {
            return new DynamicCommentList(source);
        }

        @Override
        public DynamicCommentList[] newArray(int size) {
            return new DynamicCommentList[size];
        }
    };
}
