package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): location element. */
public class V2TIMLocationElem extends V2TIMElem {
    private final String mDesc;
    private final double mLongitude;
    private final double mLatitude;

    V2TIMLocationElem(String desc, double longitude, double latitude) {
        mDesc = desc;
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public String getDesc() {
        return mDesc;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
