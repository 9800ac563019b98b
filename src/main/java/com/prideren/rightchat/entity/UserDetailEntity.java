/*
 * Holds one user's whole profile together with the session token and userSign, and moves it
 * between components as a Parcelable. Fields are grouped by type: fifteen strings, fourteen int
 * fields, then a long, a double, two more longs, three counts, and two nested Parcelable objects.
 * writeToParcel emits them in that fixed order and the Parcel constructor replays it one to one,
 * so a new field must go in at the same position in both methods or every later field is read
 * wrongly.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Full user profile, also the logged-in user (token, userSign) saved by CommonAppConfig.
 */
public class UserDetailEntity implements Parcelable {

    private String id;
    private String userNickname;
    private String avatar;
    private String city;
    private String province;
    private String signature;
    private String occupation;
    private String marriage;
    /**
     * Height and weight are strings rather than numbers, so whatever text is set is carried as is
     * and nothing here converts or validates units.
     */
    private String height;
    private String weight;
    private String sayHelloText;
    private String userActive;
    private String vid;
    /**
     * Because token and userSign are ordinary fields, every parcel of this object carries these
     * two session values to the receiving component along with the profile.
     */
    private String token;
    private String userSign;
    /**
     * sex and age are plain ints; an instance from the no-arg constructor has 0 for both until
     * set.
     */
    private int sex;
    private int age;
    private int online;
    /**
     * The is-prefixed fields are int flags rather than booleans, so they can hold any int that is
     * set; nothing in this class restricts them to 0 and 1.
     */
    private int isVip;
    private int isAttent;
    private int isAttentMe;
    private int isBlack;
    private int isInvisible;
    private int isPrivateFriend;
    private int isAuth;
    private int isReal;
    private int isVideo;
    private int isVoice;
    private int showCity;
    /**
     * Stored as a long and parcelled with writeLong, so values beyond the int limit of about 2.1
     * billion survive the round trip intact.
     */
    private long vipEndTime;
    /**
     * The only floating-point field; writeDouble and readDouble carry its exact bit pattern, so no
     * rounding happens across the parcel.
     */
    private double intimate;
    private long videoValue;
    private long voiceValue;
    private int attentCount;
    private int fansCount;
    private int visitorCount;
    /**
     * Nested Parcelable objects that may be null; writeParcelable records a null and
     * readParcelable turns it back into null, so receivers must check before use.
     */
    private CallConfigEntity callConfig;
    private VideoEntity video;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSayHelloText() {
        return sayHelloText;
    }

    public void setSayHelloText(String sayHelloText) {
        this.sayHelloText = sayHelloText;
    }

    public String getUserActive() {
        return userActive;
    }

    public void setUserActive(String userActive) {
        this.userActive = userActive;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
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

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsAttent() {
        return isAttent;
    }

    public void setIsAttent(int isAttent) {
        this.isAttent = isAttent;
    }

    public int getIsAttentMe() {
        return isAttentMe;
    }

    public void setIsAttentMe(int isAttentMe) {
        this.isAttentMe = isAttentMe;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getIsInvisible() {
        return isInvisible;
    }

    public void setIsInvisible(int isInvisible) {
        this.isInvisible = isInvisible;
    }

    public int getIsPrivateFriend() {
        return isPrivateFriend;
    }

    public void setIsPrivateFriend(int isPrivateFriend) {
        this.isPrivateFriend = isPrivateFriend;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getIsVoice() {
        return isVoice;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }

    public int getShowCity() {
        return showCity;
    }

    public void setShowCity(int showCity) {
        this.showCity = showCity;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public double getIntimate() {
        return intimate;
    }

    public void setIntimate(double intimate) {
        this.intimate = intimate;
    }

    public long getVideoValue() {
        return videoValue;
    }

    public void setVideoValue(long videoValue) {
        this.videoValue = videoValue;
    }

    public long getVoiceValue() {
        return voiceValue;
    }

    public void setVoiceValue(long voiceValue) {
        this.voiceValue = voiceValue;
    }

    public int getAttentCount() {
        return attentCount;
    }

    public void setAttentCount(int attentCount) {
        this.attentCount = attentCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }

    public CallConfigEntity getCallConfig() {
        return callConfig;
    }

    public void setCallConfig(CallConfigEntity callConfig) {
        this.callConfig = callConfig;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings come first, in declaration order; the constructor reads the same fifteen strings
        // in the same sequence.
        dest.writeString(this.id);
        dest.writeString(this.userNickname);
        dest.writeString(this.avatar);
        dest.writeString(this.city);
        dest.writeString(this.province);
        dest.writeString(this.signature);
        dest.writeString(this.occupation);
        dest.writeString(this.marriage);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.sayHelloText);
        dest.writeString(this.userActive);
        dest.writeString(this.vid);
        dest.writeString(this.token);
        dest.writeString(this.userSign);
        // Next the int block from sex to showCity; inserting a field in the middle here without
        // the matching change in the constructor shifts every later read onto the wrong field.
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeInt(this.online);
        dest.writeInt(this.isVip);
        dest.writeInt(this.isAttent);
        dest.writeInt(this.isAttentMe);
        dest.writeInt(this.isBlack);
        dest.writeInt(this.isInvisible);
        dest.writeInt(this.isPrivateFriend);
        dest.writeInt(this.isAuth);
        dest.writeInt(this.isReal);
        dest.writeInt(this.isVideo);
        dest.writeInt(this.isVoice);
        dest.writeInt(this.showCity);
        // Mixed widths follow: long, double, long, long. Each read below must use the same width,
        // since reading an int where a long was written misaligns everything after it.
        dest.writeLong(this.vipEndTime);
        dest.writeDouble(this.intimate);
        dest.writeLong(this.videoValue);
        dest.writeLong(this.voiceValue);
        dest.writeInt(this.attentCount);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.visitorCount);
        // Nested objects go last; writeParcelable stores the class name before the object's own
        // fields and passes flags through.
        dest.writeParcelable(this.callConfig, flags);
        dest.writeParcelable(this.video, flags);
    }

    public UserDetailEntity() {
    }

    /**
     * Mirrors writeToParcel step by step; the read calls must match the written types and order
     * exactly for each field to land in the right place.
     */
    protected UserDetailEntity(Parcel in) {
        this.id = in.readString();
        this.userNickname = in.readString();
        this.avatar = in.readString();
        this.city = in.readString();
        this.province = in.readString();
        this.signature = in.readString();
        this.occupation = in.readString();
        this.marriage = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.sayHelloText = in.readString();
        this.userActive = in.readString();
        this.vid = in.readString();
        this.token = in.readString();
        this.userSign = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.online = in.readInt();
        this.isVip = in.readInt();
        this.isAttent = in.readInt();
        this.isAttentMe = in.readInt();
        this.isBlack = in.readInt();
        this.isInvisible = in.readInt();
        this.isPrivateFriend = in.readInt();
        this.isAuth = in.readInt();
        this.isReal = in.readInt();
        this.isVideo = in.readInt();
        this.isVoice = in.readInt();
        this.showCity = in.readInt();
        this.vipEndTime = in.readLong();
        this.intimate = in.readDouble();
        this.videoValue = in.readLong();
        this.voiceValue = in.readLong();
        this.attentCount = in.readInt();
        this.fansCount = in.readInt();
        this.visitorCount = in.readInt();
        // The class loader lets readParcelable resolve the stored class name to CallConfigEntity
        // or VideoEntity; a loader that cannot see app classes would fail to rebuild them.
        this.callConfig = in.readParcelable(CallConfigEntity.class.getClassLoader());
        this.video = in.readParcelable(VideoEntity.class.getClassLoader());
    }

    /**
     * Android finds this public static field named CREATOR to rebuild the profile from a Parcel,
     * for example from an Intent extra.
     */
    public static final Creator<UserDetailEntity> CREATOR = new Creator<UserDetailEntity>() {
        @Override
        public UserDetailEntity createFromParcel(Parcel source) {
            return new UserDetailEntity(source);
        }

        @Override
        public UserDetailEntity[] newArray(int size) {
            return new UserDetailEntity[size];
        }
    };
}
