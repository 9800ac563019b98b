/*
 * Holds an int, level, and two strings, thumb and coin. They are passed through a Parcel as an int
 * followed by two strings and rebuilt by the protected constructor through CREATOR.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatPriceTipBean implements Parcelable {
    private int level;
    private String thumb;
    private String coin;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two strings follow the int in this order. Because both are strings, reordering them
        // on only one side would swap thumb and coin without any error.
        dest.writeInt(this.level);
        dest.writeString(this.thumb);
        dest.writeString(this.coin);
    }

    /**
     * A no-argument instance has level 0 and both strings null.
     */
    public ChatPriceTipBean() {
    }

    protected ChatPriceTipBean(Parcel in) {
        this.level = in.readInt();
        this.thumb = in.readString();
        this.coin = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChatPriceTipBean> CREATOR = new Parcelable.Creator<ChatPriceTipBean>() {
        @Override
        public ChatPriceTipBean createFromParcel(Parcel source) {
            return new ChatPriceTipBean(source);
        }

        @Override
        public ChatPriceTipBean[] newArray(int size) {
            return new ChatPriceTipBean[size];
        }
    };
}
