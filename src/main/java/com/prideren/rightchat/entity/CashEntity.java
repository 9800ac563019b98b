/*
 * Holds three strings, cashRate, cashTake and tip, kept as text rather than numbers, and passes
 * them through a Parcel in a fixed order.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CashEntity  implements Parcelable {
    private String cashRate;
    private String cashTake;
    private String tip;

    public String getCashRate() {
        return cashRate;
    }

    public void setCashRate(String cashRate) {
        this.cashRate = cashRate;
    }

    public String getCashTake() {
        return cashTake;
    }

    public void setCashTake(String cashTake) {
        this.cashTake = cashTake;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * All three values are strings, so a mismatched order between this method and the constructor
     * would not fail. It would instead put, for example, the tip text into cashRate.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cashRate);
        dest.writeString(this.cashTake);
        dest.writeString(this.tip);
    }

    public CashEntity() {
    }

    protected CashEntity(Parcel in) {
        this.cashRate = in.readString();
        this.cashTake = in.readString();
        this.tip = in.readString();
    }



    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to call the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CashEntity> CREATOR = new Parcelable.Creator<CashEntity>() {
        public CashEntity createFromParcel(Parcel source) {
            return new CashEntity(source);
        }

        public CashEntity[] newArray(int size) {
            return new CashEntity[size];
        }
    };
}
