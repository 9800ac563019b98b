/*
 * Bundles the VIP plan list, the privilege list and the user's Vip state into one Parcelable.
 * writeToParcel writes the two lists as typed lists and the Vip as a nested parcelable. The Parcel
 * constructor reads them back in that same order, using each element type's CREATOR and Vip's
 * class loader.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * VIP plans, privileges and the user's VIP state.
 */
public class VipRuleEntity implements Parcelable {

    private List<VipInfoEntity> rule;
    private List<VipLegeEntity> privilegeList;
    private Vip vip;

    public List<VipInfoEntity> getRule() {
        return rule;
    }

    public void setRule(List<VipInfoEntity> rule) {
        this.rule = rule;
    }

    public List<VipLegeEntity> getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(List<VipLegeEntity> privilegeList) {
        this.privilegeList = privilegeList;
    }

    public Vip getVip() {
        return vip;
    }

    public void setVip(Vip vip) {
        this.vip = vip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element without its class name, so the reader must name
        // VipInfoEntity.CREATOR. A null list is written as a marker and read back as null.
        dest.writeTypedList(this.rule);
        dest.writeTypedList(this.privilegeList);
        // writeParcelable stores the class name before the fields, so readParcelable can rebuild
        // the object with the given class loader. A null vip stays null.
        dest.writeParcelable(this.vip, flags);
    }

    public VipRuleEntity() {
    }

    protected VipRuleEntity(Parcel in) {
        this.rule = in.createTypedArrayList(VipInfoEntity.CREATOR);
        this.privilegeList = in.createTypedArrayList(VipLegeEntity.CREATOR);
        this.vip = in.readParcelable(Vip.class.getClassLoader());
    }

    public static final Creator<VipRuleEntity> CREATOR = new Creator<VipRuleEntity>() {
        @Override
        public VipRuleEntity createFromParcel(Parcel source) {
            return new VipRuleEntity(source);
        }

        @Override
        public VipRuleEntity[] newArray(int size) {
            return new VipRuleEntity[size];
        }
    };
}
