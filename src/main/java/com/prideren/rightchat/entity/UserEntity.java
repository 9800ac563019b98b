/*
 * Holds the short form of a user, eight fields, and moves it between components as a Parcelable.
 * Strings and ints are interleaved in declaration order, and writeToParcel and the Parcel
 * constructor follow that same order so each value returns to its own field.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Short user info in lists (follows, fans, blacklist, visitors, ranks, invites) and socket JSON.
 */
public class UserEntity implements Parcelable {

    private String id;
    private String userNickname;
    private String avatar;
    /**
     * sex and age sit between string fields, and the parcel format keeps that interleaving;
     * reordering the fields in only one of the two parcel methods would read strings as ints.
     */
    private int sex;
    private int age;
    private String city;
    private String vid;
    /**
     * An int flag with default 0 on a fresh instance; nothing here limits its range.
     */
    private int isAttent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getIsAttent() {
        return isAttent;
    }

    public void setIsAttent(int isAttent) {
        this.isAttent = isAttent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings, two ints, two strings, one int: the constructor below must read exactly
        // this sequence of types.
        dest.writeString(this.id);
        dest.writeString(this.userNickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.city);
        dest.writeString(this.vid);
        dest.writeInt(this.isAttent);
    }

    public UserEntity() {
    }

    /**
     * Reads the fields back in the order they were written; a null string field comes back as
     * null.
     */
    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.userNickname = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.city = in.readString();
        this.vid = in.readString();
        this.isAttent = in.readInt();
    }

    /**
     * Android locates this public static field named CREATOR to rebuild instances, such as lists
     * of users passed through a Bundle.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
