/*
 * Holds three string values, coin, score and votes, and moves them between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always change
 * together.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资产基本信息
 */
public class AssetInfoEntity implements Parcelable {
    private String coin;
    private String score;
    private String votes;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }


    /**
     * The write order is coin, score, votes. No field names are stored, so the Parcel constructor
     * finds each value only by its position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coin);
        dest.writeString(this.score);
        dest.writeString(this.votes);
    }

    public AssetInfoEntity() {
    }

    protected AssetInfoEntity(Parcel in) {
        this.coin = in.readString();
        this.score = in.readString();
        this.votes = in.readString();
    }




    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild single instances and typed arrays of
     * this class from a Parcel.
     */
    public static final Parcelable.Creator<AssetInfoEntity> CREATOR = new Parcelable.Creator<AssetInfoEntity>() {
        public AssetInfoEntity createFromParcel(Parcel source) {
            return new AssetInfoEntity(source);
        }

        public AssetInfoEntity[] newArray(int size) {
            return new AssetInfoEntity[size];
        }
    };
}
