/*
 * Holds one user card and carries it between components as a Parcelable. writeToParcel writes five
 * strings, then five ints, then the photo list. The Parcel constructor, reached through CREATOR,
 * reads them back in exactly that order. Nothing is validated: every value is stored and passed on
 * as given.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * User card of the discovery lists and search; photo holds the album thumbs.
 */
public class HomeEntity implements Parcelable {

    private String id;
    private String userNickname;
    private String avatar;
    private String signature;
    private String city;
    private int age;
    /**
     * sex, online, isSayHello and isAttent are plain ints with no range checked in this class, and
     * they are 0 until set.
     */
    private int sex;
    private int online;
    private int isSayHello;
    private int isAttent;
    /**
     * photo is declared as List, but a non-null photo list comes back from a parcel as an
     * ArrayList, since createStringArrayList builds one.
     */
    private List<String> photo;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }

    public int getIsAttent() {
        return isAttent;
    }

    public void setIsAttent(int isAttent) {
        this.isAttent = isAttent;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The grouping is the wire format: strings first, ints next, list last. A new field must be
     * written and read at the same position on both sides, or every later value shifts. For
     * example, an extra int written before age would make the reader store that value in age.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userNickname);
        dest.writeString(this.avatar);
        dest.writeString(this.signature);
        dest.writeString(this.city);
        dest.writeInt(this.age);
        dest.writeInt(this.sex);
        dest.writeInt(this.online);
        dest.writeInt(this.isSayHello);
        dest.writeInt(this.isAttent);
        // writeStringList accepts any List. A null photo list is written as -1 and read back as
        // null, not as an empty list.
        dest.writeStringList(this.photo);
    }

    public HomeEntity() {
    }

    protected HomeEntity(Parcel in) {
        this.id = in.readString();
        this.userNickname = in.readString();
        this.avatar = in.readString();
        this.signature = in.readString();
        this.city = in.readString();
        this.age = in.readInt();
        this.sex = in.readInt();
        this.online = in.readInt();
        this.isSayHello = in.readInt();
        this.isAttent = in.readInt();
        this.photo = in.createStringArrayList();
    }

    public static final Creator<HomeEntity> CREATOR = new Creator<HomeEntity>() {
        @Override
        public HomeEntity createFromParcel(Parcel source) {
            return new HomeEntity(source);
        }

        @Override
        public HomeEntity[] newArray(int size) {
            return new HomeEntity[size];
        }
    };
}
