/*
 * Holds a rule list of CoinBean entries and parcels it as a single typed list, with CREATOR
 * rebuilding through the Parcel constructor.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExchangeEntity implements Parcelable {
    private List<CoinBean> rule;

    public List<CoinBean> getRule() {
        return rule;
    }

    public void setRule(List<CoinBean> rule) {
        this.rule = rule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with writeTypedList and read back with createTypedArrayList using
        // CoinBean.CREATOR, so a null list comes back as null and an empty list as empty.
        dest.writeTypedList(this.rule);
    }

    public ExchangeEntity() {
    }

    protected ExchangeEntity(Parcel in) {
        this.rule = in.createTypedArrayList(CoinBean.CREATOR);
    }

    public static final Creator<ExchangeEntity> CREATOR = new Creator<ExchangeEntity>() {
        @Override
        public ExchangeEntity createFromParcel(Parcel source) {
            return new ExchangeEntity(source);
        }

        @Override
        public ExchangeEntity[] newArray(int size) {
            return new ExchangeEntity[size];
        }
    };
}
