package com.prideren.rightchat.entity;

import android.os.Parcel;

/**
 * A ranking row of a socket message; the same data as RankEntity.
 */
public class LiveRankEntity extends RankEntity {

    public LiveRankEntity() {
    }

    protected LiveRankEntity(Parcel in) {
        super(in);
    }

    public static final Creator<LiveRankEntity> CREATOR = new Creator<LiveRankEntity>() {
        @Override
        public LiveRankEntity createFromParcel(Parcel source) {
            return new LiveRankEntity(source);
        }

        @Override
        public LiveRankEntity[] newArray(int size) {
            return new LiveRankEntity[size];
        }
    };
}
