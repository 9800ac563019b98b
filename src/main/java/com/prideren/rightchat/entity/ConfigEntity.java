/*
 * Holds application configuration values as plain getter and setter pairs: app ids and keys,
 * server addresses, a tips text, an admin value, and lists of login and share types. It implements
 * Parcelable. writeToParcel writes the eleven fields in declaration order, the Parcel constructor
 * reads them back in that same order, and CREATOR exposes that constructor to Android.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConfigEntity implements Parcelable {

    private String sw_appid;
    private String chatserver;
    /**
     * Parcelled with writeStringList and rebuilt with createStringArrayList, so it comes back as
     * an ArrayList, and a null list comes back as null; share_type is handled the same way.
     */
    private List<String> login_type;
    private String sprout_appid;
    private String sprout_key;
    private List<String> share_type;
    private String admin;
    private String im_tips;
    private String ali_auth_android;
    private String rongcloud_appkey;
    private String socket_server;

    public String getSw_appid() {
        return sw_appid;
    }

    public void setSw_appid(String sw_appid) {
        this.sw_appid = sw_appid;
    }

    public String getChatserver() {
        return chatserver;
    }

    public void setChatserver(String chatserver) {
        this.chatserver = chatserver;
    }

    /**
     * Returns the stored list itself, so changes a caller makes through it show up in this object.
     */
    public List<String> getLogin_type() {
        return login_type;
    }

    public void setLogin_type(List<String> login_type) {
        this.login_type = login_type;
    }

    public String getSprout_appid() {
        return sprout_appid;
    }

    public void setSprout_appid(String sprout_appid) {
        this.sprout_appid = sprout_appid;
    }

    public String getSprout_key() {
        return sprout_key;
    }

    public void setSprout_key(String sprout_key) {
        this.sprout_key = sprout_key;
    }

    public List<String> getShare_type() {
        return share_type;
    }

    public void setShare_type(List<String> share_type) {
        this.share_type = share_type;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getIm_tips() {
        return im_tips;
    }

    public void setIm_tips(String im_tips) {
        this.im_tips = im_tips;
    }

    public String getAli_auth_android() {
        return ali_auth_android;
    }

    public void setAli_auth_android(String ali_auth_android) {
        this.ali_auth_android = ali_auth_android;
    }

    public String getRongcloud_appkey() {
        return rongcloud_appkey;
    }

    public void setRongcloud_appkey(String rongcloud_appkey) {
        this.rongcloud_appkey = rongcloud_appkey;
    }

    public String getSocket_server() {
        return socket_server;
    }

    public void setSocket_server(String socket_server) {
        this.socket_server = socket_server;
    }

    /**
     * Returns 0 because no special contents such as file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format. login_type and share_type occupy the third and sixth
     * slots and must stay there on both sides, because reading a string where a list was written,
     * or the reverse, misreads everything after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sw_appid);
        dest.writeString(this.chatserver);
        dest.writeStringList(this.login_type);
        dest.writeString(this.sprout_appid);
        dest.writeString(this.sprout_key);
        dest.writeStringList(this.share_type);
        dest.writeString(this.admin);
        dest.writeString(this.im_tips);
        dest.writeString(this.ali_auth_android);
        dest.writeString(this.rongcloud_appkey);
        dest.writeString(this.socket_server);
    }

    public ConfigEntity() {
    }

    /**
     * Must mirror writeToParcel field for field; the two lists use createStringArrayList to match
     * writeStringList.
     */
    protected ConfigEntity(Parcel in) {
        this.sw_appid = in.readString();
        this.chatserver = in.readString();
        this.login_type = in.createStringArrayList();
        this.sprout_appid = in.readString();
        this.sprout_key = in.readString();
        this.share_type = in.createStringArrayList();
        this.admin = in.readString();
        this.im_tips = in.readString();
        this.ali_auth_android = in.readString();
        this.rongcloud_appkey = in.readString();
        this.socket_server = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling; newArray builds a typed array of the
     * given size with null entries.
     */
    public static final Creator<ConfigEntity> CREATOR = new Creator<ConfigEntity>() {
        @Override
        public ConfigEntity createFromParcel(Parcel source) {
            return new ConfigEntity(source);
        }

        @Override
        public ConfigEntity[] newArray(int size) {
            return new ConfigEntity[size];
        }
    };
}
