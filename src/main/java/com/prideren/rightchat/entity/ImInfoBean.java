/*
 * Holds a set of IM values (str, intimate, stream, live_token, total, type, groupid, name) and
 * parcels them field by field. writeToParcel and the Parcel constructor use a typed call per
 * field, a double, an int and six strings, so both sides must keep the same field order and the
 * same types.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImInfoBean implements Parcelable {
    private String str;
    /**
     * Parcelled with writeDouble, so fractional values survive; an unset value reads back as 0.0.
     */
    private double intimate;//IM亲密度
    private String stream;//直播间号码
    private String live_token;//直播token
    /**
     * Kept as a string, so whatever text form it has is parcelled unchanged and no number parsing
     * happens here.
     */
    private String total;
    /**
     * Written with writeInt between two strings; changing its type means changing both
     * writeToParcel and the Parcel constructor.
     */
    private int type;
    private String groupid;
    private String name;


    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public double getIntimate() {
        return intimate;
    }

    public void setIntimate(double intimate) {
        this.intimate = intimate;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getLive_token() {
        return live_token;
    }

    public void setLive_token(String live_token) {
        this.live_token = live_token;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.str);
        dest.writeDouble(this.intimate);
        dest.writeString(this.stream);
        dest.writeString(this.live_token);
        dest.writeString(this.total);
        dest.writeInt(this.type);
        dest.writeString(this.groupid);
        dest.writeString(this.name);
    }

    public ImInfoBean() {
    }

    /**
     * Order here mirrors writeToParcel: str, intimate, stream, live_token, total, type, groupid,
     * name. A mismatch would shift every read that follows it.
     */
    protected ImInfoBean(Parcel in) {
        this.str = in.readString();
        this.intimate = in.readDouble();
        this.stream = in.readString();
        this.live_token = in.readString();
        this.total = in.readString();
        this.type = in.readInt();
        this.groupid = in.readString();
        this.name = in.readString();
    }

    public static final Creator<ImInfoBean> CREATOR = new Creator<ImInfoBean>() {
        @Override
        public ImInfoBean createFromParcel(Parcel source) {
            return new ImInfoBean(source);
        }

        @Override
        public ImInfoBean[] newArray(int size) {
            return new ImInfoBean[size];
        }
    };
}
