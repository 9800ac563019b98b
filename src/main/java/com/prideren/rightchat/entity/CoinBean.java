/*
 * Holds one coin rule and carries it between components as a Parcelable. writeToParcel writes the
 * five strings and then the checked flag in a fixed order. The Parcel constructor, which CREATOR
 * calls, reads them back in the same order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A charge, exchange or cash-out rule: coin amount, price, bonus; checked is the selection in lists.
 */
public class CoinBean implements Parcelable {

    private String id;
    private String coin;
    private String coin_paypal;
    private String money;
    private String give;
    /**
     * checked is selection state kept on the bean itself, so it travels with the bean through a
     * parcel.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoin_paypal() {
        return coin_paypal;
    }

    public void setCoin_paypal(String coin_paypal) {
        this.coin_paypal = coin_paypal;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.coin);
        dest.writeString(this.coin_paypal);
        dest.writeString(this.money);
        dest.writeString(this.give);
        // checked is stored as one byte: true is written as 1, false as 0.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public CoinBean() {
    }

    protected CoinBean(Parcel in) {
        this.id = in.readString();
        this.coin = in.readString();
        this.coin_paypal = in.readString();
        this.money = in.readString();
        this.give = in.readString();
        // Any nonzero byte reads as true, so the 1 written above comes back as true and 0 as
        // false. This read must stay last, after the five strings, to line up with the write.
        this.checked = in.readByte() != 0;
    }

    public static final Creator<CoinBean> CREATOR = new Creator<CoinBean>() {
        @Override
        public CoinBean createFromParcel(Parcel source) {
            return new CoinBean(source);
        }

        @Override
        public CoinBean[] newArray(int size) {
            return new CoinBean[size];
        }
    };
}
