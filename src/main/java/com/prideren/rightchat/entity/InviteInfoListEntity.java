/*
 * Holds one entry of invite statistics: a nested user object plus five amount fields kept as
 * strings, and lets Android move it between components as a Parcelable. writeToParcel and the
 * Parcel constructor must list the fields in the same order, because a Parcel is read back by
 * position with no field names. CREATOR is the hook the platform calls to rebuild instances from
 * that stream.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteInfoListEntity implements Parcelable {


    private UserEntity userInfo;

    /**
     * The five amounts are plain strings, so no parsing or arithmetic happens here. Any of them
     * may be null, and writeString and readString carry null through unchanged.
     */
    private String totalVotes;//总映票
    private String callVotes;// 电话映票
    private String giftVotes;// 礼物映票
    private String coin;// 代币数
    private String totalCoin;//总代币数

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public String getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(String totalVotes) {
        this.totalVotes = totalVotes;
    }

    public String getCallVotes() {
        return callVotes;
    }

    public void setCallVotes(String callVotes) {
        this.callVotes = callVotes;
    }

    public String getGiftVotes() {
        return giftVotes;
    }

    public void setGiftVotes(String giftVotes) {
        this.giftVotes = giftVotes;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its data. A null user is
        // written as a null marker that reads back as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.totalVotes);
        dest.writeString(this.callVotes);
        dest.writeString(this.giftVotes);
        dest.writeString(this.coin);
        dest.writeString(this.totalCoin);
    }

    public InviteInfoListEntity() {
    }

    protected InviteInfoListEntity(Parcel in) {
        // UserEntity's class loader is passed so readParcelable can resolve the class name that
        // writeParcelable recorded. It must stay the first read, matching the first write.
        this.userInfo = in.readParcelable(UserEntity.class.getClassLoader());
        this.totalVotes = in.readString();
        this.callVotes = in.readString();
        this.giftVotes = in.readString();
        this.coin = in.readString();
        this.totalCoin = in.readString();
    }

    public static final Creator<InviteInfoListEntity> CREATOR = new Creator<InviteInfoListEntity>() {
        @Override
        public InviteInfoListEntity createFromParcel(Parcel source) {
            return new InviteInfoListEntity(source);
        }

        @Override
        public InviteInfoListEntity[] newArray(int size) {
            return new InviteInfoListEntity[size];
        }
    };
}
