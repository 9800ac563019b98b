/*
 * Carries a single token string as a Parcelable so it can be passed through Intents or Bundles;
 * the string, including null, survives the round trip unchanged.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RongToken implements Parcelable {
    /**
     * Any new field must be mirrored in writeToParcel and the Parcel constructor, which handle
     * values by position.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
    }

    public RongToken() {
    }

    protected RongToken(Parcel in) {
        this.token = in.readString();
    }

    public static final Parcelable.Creator<RongToken> CREATOR = new Parcelable.Creator<RongToken>() {
        @Override
        public RongToken createFromParcel(Parcel source) {
            return new RongToken(source);
        }

        @Override
        public RongToken[] newArray(int size) {
            return new RongToken[size];
        }
    };
}
