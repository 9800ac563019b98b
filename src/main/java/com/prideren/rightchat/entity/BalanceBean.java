/*
 * Bundles two lists, paylist of CoinPayBean and rule of CoinBean, into one Parcelable. Each list
 * is written as a typed list and read back with its element type's own CREATOR, so both element
 * classes must be Parcelable and expose a CREATOR.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BalanceBean implements Parcelable {
    private List<CoinPayBean> paylist;
    private List<CoinBean> rule;

    public List<CoinPayBean> getPaylist() {
        return paylist;
    }

    public void setPaylist(List<CoinPayBean> paylist) {
        this.paylist = paylist;
    }

    public List<CoinBean> getRule() {
        return rule;
    }

    public void setRule(List<CoinBean> rule) {
        this.rule = rule;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // paylist is written first and rule second. The constructor must read with
        // CoinPayBean.CREATOR and then CoinBean.CREATOR in this order, or elements would be built
        // by the wrong creator.
        dest.writeTypedList(this.paylist);
        dest.writeTypedList(this.rule);
    }

    public BalanceBean() {
    }

    protected BalanceBean(Parcel in) {
        this.paylist = in.createTypedArrayList(CoinPayBean.CREATOR);
        this.rule = in.createTypedArrayList(CoinBean.CREATOR);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BalanceBean> CREATOR = new Parcelable.Creator<BalanceBean>() {
        @Override
        public BalanceBean createFromParcel(Parcel source) {
            return new BalanceBean(source);
        }

        @Override
        public BalanceBean[] newArray(int size) {
            return new BalanceBean[size];
        }
    };
}
