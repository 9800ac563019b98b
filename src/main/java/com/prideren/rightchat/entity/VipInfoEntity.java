/*
 * Describes one VIP plan (id, name, money price as text and coin price) and parcels it field by
 * field. The four writes in writeToParcel and the four reads in the Parcel constructor follow one
 * order: id, name, coinMoney, coin. A new field must be added at the same place in both, or every
 * later field is read from the wrong slot.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One VIP plan: price in money and in coins.
 */
public class VipInfoEntity implements Parcelable {

    private int id;
    private String name;
    /**
     * Kept as text, so no number conversion or rounding happens in this class.
     */
    private String coinMoney;
    private int coin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoinMoney() {
        return coinMoney;
    }

    public void setCoinMoney(String coinMoney) {
        this.coinMoney = coinMoney;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.coinMoney);
        dest.writeInt(this.coin);
    }

    public VipInfoEntity() {
    }

    /**
     * Also reached through CREATOR, which VipRuleEntity hands to createTypedArrayList to rebuild
     * its plan list.
     */
    protected VipInfoEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.coinMoney = in.readString();
        this.coin = in.readInt();
    }

    public static final Creator<VipInfoEntity> CREATOR = new Creator<VipInfoEntity>() {
        @Override
        public VipInfoEntity createFromParcel(Parcel source) {
            return new VipInfoEntity(source);
        }

        @Override
        public VipInfoEntity[] newArray(int size) {
            return new VipInfoEntity[size];
        }
    };
}
