/*
 * Holds one feed post and carries it between components as a Parcelable. writeToParcel flattens
 * the fourteen server fields in a fixed order, including the thumb list and the nested author. The
 * Parcel constructor, called through CREATOR, reads them back in that same order. A second group
 * of transient fields holds per-item feed state and is left out of the parcel.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A post: type 0 text, 1 images, 2 video, 3 voice, with its author in userInfo.
 */
public class DynamicEntity implements Parcelable {

    private String id;
    private String uid;
    private int type;
    private String title;
    /**
     * createStringArrayList in the Parcel constructor returns an ArrayList, which matches this
     * field's type directly.
     */
    private ArrayList<String> thumbs;
    private String href;
    private String videoThumb;
    private String voice;
    private int length;
    private int likes;
    private int isLike;
    private String comments;
    private String datetime;
    private UserDetailEntity userInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(ArrayList<String> thumbs) {
        this.thumbs = thumbs;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public UserDetailEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserDetailEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Feed state of the post (position, voice playing, video size); not part of the JSON.
     */
    private transient int mPosition;
    private transient boolean mVoicePlaying;
    private transient float mVideoWidth;
    private transient float mVideoHeight;

    /**
     * mPosition and the other transient fields are plain mutable state. Nothing in this class
     * keeps them in step with the list or the server data.
     */
    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public boolean ismVoicePlaying() {
        return mVoicePlaying;
    }

    public void setmVoicePlaying(boolean mVoicePlaying) {
        this.mVoicePlaying = mVoicePlaying;
    }

    public float getmVideoWidth() {
        return mVideoWidth;
    }

    public void setmVideoWidth(float mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }

    public void setmVideoHeight(float mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. Strings and ints alternate, so the reader must match type
     * by type. For example, moving writeInt(type) after title would make the reader take title's
     * bytes as the type int and misread everything after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        // A null thumbs list is written as -1, and createStringArrayList returns null for it, so
        // null survives the round trip. An empty list comes back empty.
        dest.writeStringList(this.thumbs);
        dest.writeString(this.href);
        dest.writeString(this.videoThumb);
        dest.writeString(this.voice);
        dest.writeInt(this.length);
        dest.writeInt(this.likes);
        dest.writeInt(this.isLike);
        dest.writeString(this.comments);
        dest.writeString(this.datetime);
        // The author goes last as a nested Parcelable. The transient feed fields are not written,
        // so a rebuilt post has position 0, voice not playing and a video size of 0.
        dest.writeParcelable(this.userInfo, flags);
    }

    public DynamicEntity() {
    }

    protected DynamicEntity(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.thumbs = in.createStringArrayList();
        this.href = in.readString();
        this.videoThumb = in.readString();
        this.voice = in.readString();
        this.length = in.readInt();
        this.likes = in.readInt();
        this.isLike = in.readInt();
        this.comments = in.readString();
        this.datetime = in.readString();
        // The UserDetailEntity class loader lets readParcelable resolve the author class recorded
        // by writeParcelable. A null author reads back as null.
        this.userInfo = in.readParcelable(UserDetailEntity.class.getClassLoader());
    }

    public static final Creator<DynamicEntity> CREATOR = new Creator<DynamicEntity>() {
        @Override
        public DynamicEntity createFromParcel(Parcel source) {
            return new DynamicEntity(source);
        }

        @Override
        public DynamicEntity[] newArray(int size) {
            return new DynamicEntity[size];
        }
    };
}
