package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): offline push text of a message (kept with the message; vendor categories are ignored). */
public class V2TIMOfflinePushInfo {
    private String mDesc;
    private byte[] mExt;

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setExt(byte[] ext) {
        mExt = ext;
    }

    public void setAndroidHuaWeiCategory(String category) {
    }

    public void setAndroidVIVOCategory(String category) {
    }
}
