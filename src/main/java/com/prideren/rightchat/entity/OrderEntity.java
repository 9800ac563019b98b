/*
 * Carries an order number, a string payload, a fastjson JSONObject and a PayEntity, and lets
 * Android pass them between components as a Parcelable. A Parcel stores values by position with no
 * field names, so writeToParcel and the protected Parcel constructor must handle the four fields
 * in the same order. CREATOR rebuilds instances from that stream through the constructor.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class OrderEntity implements Parcelable {

    private String orderNo;
    private String orderInfoAlipay;
    private JSONObject orderInfo;
    private PayEntity config;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderInfoAlipay() {
        return orderInfoAlipay;
    }

    public void setOrderInfoAlipay(String orderInfoAlipay) {
        this.orderInfoAlipay = orderInfoAlipay;
    }

    public JSONObject getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(JSONObject orderInfo) {
        this.orderInfo = orderInfo;
    }

    public PayEntity getConfig() {
        return config;
    }

    public void setConfig(PayEntity config) {
        this.config = config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNo);
        dest.writeString(this.orderInfoAlipay);
        // The JSONObject goes through Java serialization, which is why the reader needs a cast
        // back to JSONObject; a null field is written as null and read back as null.
        dest.writeSerializable(this.orderInfo);
        // The nested PayEntity is written with its class name, so the reader must supply a class
        // loader that can find PayEntity.
        dest.writeParcelable(this.config, flags);
    }

    public OrderEntity() {
    }

    protected OrderEntity(Parcel in) {
        // Order mirrors writeToParcel exactly: swapping any two reads would assign strings to the
        // wrong fields or break the typed reads that follow.
        this.orderNo = in.readString();
        this.orderInfoAlipay = in.readString();
        this.orderInfo = (JSONObject) in.readSerializable();
        this.config = in.readParcelable(PayEntity.class.getClassLoader());
    }

    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel source) {
            return new OrderEntity(source);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };
}
