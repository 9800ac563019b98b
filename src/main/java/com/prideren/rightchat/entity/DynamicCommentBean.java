/*
 * Carries one comment and its author between components as a Parcelable. Three strings go first
 * and the nested UserEntity goes last. The Parcel constructor reads them back in the same order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment on a post.
 */
public class DynamicCommentBean implements Parcelable {

    private String id;
    private String content;
    private String datetime;
    private UserEntity userInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.datetime);
        // The author is written as a nested Parcelable with the same flags. writeParcelable
        // records the class name before the fields, and a null userInfo is written as null and
        // read back as null.
        dest.writeParcelable(this.userInfo, flags);
    }

    public DynamicCommentBean() {
    }

    protected DynamicCommentBean(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.datetime = in.readString();
        // readParcelable needs a class loader to find the author class named in the parcel; this
        // uses the loader that loaded UserEntity.
        this.userInfo = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Creator<DynamicCommentBean> CREATOR = new Creator<DynamicCommentBean>() {
        @Override
        public DynamicCommentBean createFromParcel(Parcel source) {
            return new DynamicCommentBean(source);
        }

        @Override
        public DynamicCommentBean[] newArray(int size) {
            return new DynamicCommentBean[size];
        }
    };
}
