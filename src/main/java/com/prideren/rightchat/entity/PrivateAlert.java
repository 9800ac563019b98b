/*
 * Holds the title and body text of a notice and moves them between components as a Parcelable, so
 * a screen can receive the notice through an Intent or Bundle and rebuild it with CREATOR.
 */
package com.prideren.rightchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The privacy notice shown before the first login.
 */
public class PrivateAlert implements Parcelable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title first, then content; the Parcel constructor must read in this same order or the
        // two texts swap.
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    public PrivateAlert() {
    }

    protected PrivateAlert(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel;
     * renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<PrivateAlert> CREATOR = new Creator<PrivateAlert>() {
        @Override
        public PrivateAlert createFromParcel(Parcel source) {
            return new PrivateAlert(source);
        }

        @Override
        public PrivateAlert[] newArray(int size) {
            return new PrivateAlert[size];
        }
    };
}
