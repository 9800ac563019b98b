/*
 * Holds one cash-out account and carries it between Android components as a Parcelable.
 * writeToParcel flattens the five fields in a fixed order. The Parcel constructor, called through
 * CREATOR, reads them back in that same order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cash-out account: type 1 is Alipay, 3 a bank card.
 */
public class AccountEntity implements Parcelable {

    private String id;
    private int type;
    private String account;
    private String name;
    private String accountBank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in this exact order: id, type, account, name, accountBank. The Parcel
     * constructor must read the same sequence, so adding or moving a field needs the same change
     * in both places. Null strings pass through writeString and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeString(this.accountBank);
    }

    public AccountEntity() {
    }

    protected AccountEntity(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.account = in.readString();
        this.name = in.readString();
        this.accountBank = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the object. newArray
     * supplies typed arrays for parcelled arrays.
     */
    public static final Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
        @Override
        public AccountEntity createFromParcel(Parcel source) {
            return new AccountEntity(source);
        }

        @Override
        public AccountEntity[] newArray(int size) {
            return new AccountEntity[size];
        }
    };
}
