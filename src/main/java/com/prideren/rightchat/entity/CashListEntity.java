/*
 * Describes one entry with money, account and votes as strings, a long addtime, int type and
 * status, and text forms of status, type and addtime. It is flattened into a Parcel field by field
 * and rebuilt by the protected constructor that CREATOR calls. The nine writes and nine reads must
 * stay in the same order and use matching types.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CashListEntity implements Parcelable {
    private String money;
    private String account;
    private String votes;
    private long addtime;
    private int type;
    private int status;
    private String statusText;
    private String typeText;
    private String addtimeText;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getAddtimeText() {
        return addtimeText;
    }

    public void setAddtimeText(String addtimeText) {
        this.addtimeText = addtimeText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is three strings, one long, two ints, then three more strings.
        dest.writeString(this.money);
        dest.writeString(this.account);
        dest.writeString(this.votes);
        // addtime is a long and must be read with readLong. Reading it as an int would misalign
        // every value after it in the Parcel.
        dest.writeLong(this.addtime);
        // type and status are both ints, so exchanging their order on only one side gives no
        // error. Type 2 and status 1 would come back as type 1 and status 2.
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.statusText);
        dest.writeString(this.typeText);
        dest.writeString(this.addtimeText);
    }

    /**
     * Leaves all fields at their defaults: null for the strings and 0 for addtime, type and
     * status.
     */
    public CashListEntity() {
    }

    protected CashListEntity(Parcel in) {
        this.money = in.readString();
        this.account = in.readString();
        this.votes = in.readString();
        this.addtime = in.readLong();
        this.type = in.readInt();
        this.status = in.readInt();
        this.statusText = in.readString();
        this.typeText = in.readString();
        this.addtimeText = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CashListEntity> CREATOR = new Parcelable.Creator<CashListEntity>() {
        @Override
        public CashListEntity createFromParcel(Parcel source) {
            return new CashListEntity(source);
        }

        @Override
        public CashListEntity[] newArray(int size) {
            return new CashListEntity[size];
        }
    };
}
