/*
 * Wraps a list of AccountEntity under cashAccount so the whole list can be passed in a Parcel as
 * one object.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CashAccountEntity implements Parcelable {
    private List<AccountEntity> cashAccount;

    public List<AccountEntity> getCashAccount() {
        return cashAccount;
    }

    public void setCashAccount(List<AccountEntity> cashAccount) {
        this.cashAccount = cashAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one value is written, so the constructor's single createTypedArrayList call reads
        // the whole payload. That call needs AccountEntity.CREATOR to match the element type
        // written here.
        dest.writeTypedList(this.cashAccount);
    }

    public CashAccountEntity() {
    }

    protected CashAccountEntity(Parcel in) {
        this.cashAccount = in.createTypedArrayList(AccountEntity.CREATOR);
    }

    

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the static entry point Android uses to rebuild this class, and arrays of it, from a
     * Parcel.
     */
    public static final Creator<CashAccountEntity> CREATOR = new Creator<CashAccountEntity>() {
        @Override
        public CashAccountEntity createFromParcel(Parcel source) {
            return new CashAccountEntity(source);
        }

        @Override
        public CashAccountEntity[] newArray(int size) {
            return new CashAccountEntity[size];
        }
    };
}
