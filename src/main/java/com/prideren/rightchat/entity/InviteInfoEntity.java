/*
 * Holds invite data: an invite code, reward text, a share url, rules, a total reward, overall and
 * daily invite counts, giftDivision, chargeDivision, rewardAudit and a poster image. It parcels
 * them in one fixed order. reward and rewardTotal stay strings, while the counts and the three
 * other numeric values are ints.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteInfoEntity implements Parcelable {

    private String code;//邀请码
    /**
     * Kept as a string like rewardTotal, so no parsing or rounding happens in this class.
     */
    private String reward;
    private String url;//分享访问地址
    private String rule;//邀请规则
    private String rewardTotal;//累计奖励值
    private int inviteCount;//邀请数量
    private int inviteTodayCount;//今日邀请数量
    /**
     * giftDivision, chargeDivision and rewardAudit are plain ints with no range checks here; an
     * unset value parcels and reads back as 0.
     */
    private int giftDivision;
    private int chargeDivision;
    private int rewardAudit;
    private String image;//海报图片

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRewardTotal() {
        return rewardTotal;
    }

    public void setRewardTotal(String rewardTotal) {
        this.rewardTotal = rewardTotal;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getInviteTodayCount() {
        return inviteTodayCount;
    }

    public void setInviteTodayCount(int inviteTodayCount) {
        this.inviteTodayCount = inviteTodayCount;
    }

    public int getGiftDivision() {
        return giftDivision;
    }

    public void setGiftDivision(int giftDivision) {
        this.giftDivision = giftDivision;
    }

    public int getChargeDivision() {
        return chargeDivision;
    }

    public void setChargeDivision(int chargeDivision) {
        this.chargeDivision = chargeDivision;
    }

    public int getRewardAudit() {
        return rewardAudit;
    }

    public void setRewardAudit(int rewardAudit) {
        this.rewardAudit = rewardAudit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings, then five ints, then image last. A Parcel has no field names, so the
     * Parcel constructor must read the same types in the same sequence; reading a string where an
     * int was written would misread everything after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.reward);
        dest.writeString(this.url);
        dest.writeString(this.rule);
        dest.writeString(this.rewardTotal);
        dest.writeInt(this.inviteCount);
        dest.writeInt(this.inviteTodayCount);
        dest.writeInt(this.giftDivision);
        dest.writeInt(this.chargeDivision);
        dest.writeInt(this.rewardAudit);
        dest.writeString(this.image);
    }

    public InviteInfoEntity() {
    }

    /**
     * Mirrors writeToParcel with one call per field; a new field has to be added at the same
     * position on both sides.
     */
    protected InviteInfoEntity(Parcel in) {
        this.code = in.readString();
        this.reward = in.readString();
        this.url = in.readString();
        this.rule = in.readString();
        this.rewardTotal = in.readString();
        this.inviteCount = in.readInt();
        this.inviteTodayCount = in.readInt();
        this.giftDivision = in.readInt();
        this.chargeDivision = in.readInt();
        this.rewardAudit = in.readInt();
        this.image = in.readString();
    }

    /**
     * Lets an Intent extra or Bundle rebuild this object through the Parcel constructor; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<InviteInfoEntity> CREATOR = new Creator<InviteInfoEntity>() {
        @Override
        public InviteInfoEntity createFromParcel(Parcel source) {
            return new InviteInfoEntity(source);
        }

        @Override
        public InviteInfoEntity[] newArray(int size) {
            return new InviteInfoEntity[size];
        }
    };
}
