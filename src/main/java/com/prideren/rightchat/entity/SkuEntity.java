/*
 * Describes one purchasable option with an id, a day count and three price forms, and moves it
 * between screens as a Parcelable. Ints and strings are interleaved in the parcel in declaration
 * order, and the Parcel constructor must mirror that order exactly.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One price option of an ornament: days, and its price in money, coins or points.
 */
public class SkuEntity implements Parcelable {

    private int id;
    /**
     * Money and day are text while coin and score are ints, so only the latter two can be compared
     * or summed directly; a no-arg instance has 0 for each int.
     */
    private String money;
    private int coin;
    private String day;
    private int score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, int, string, int matters: reading a string where an int was
        // written misaligns the parcel and corrupts every field after it.
        dest.writeInt(this.id);
        dest.writeString(this.money);
        dest.writeInt(this.coin);
        dest.writeString(this.day);
        dest.writeInt(this.score);
    }

    public SkuEntity() {
    }

    /**
     * Reads back id, money, coin, day, score in the same sequence writeToParcel used.
     */
    protected SkuEntity(Parcel in) {
        this.id = in.readInt();
        this.money = in.readString();
        this.coin = in.readInt();
        this.day = in.readString();
        this.score = in.readInt();
    }

    public static final Creator<SkuEntity> CREATOR = new Creator<SkuEntity>() {
        @Override
        public SkuEntity createFromParcel(Parcel source) {
            return new SkuEntity(source);
        }

        @Override
        public SkuEntity[] newArray(int size) {
            return new SkuEntity[size];
        }
    };
}
