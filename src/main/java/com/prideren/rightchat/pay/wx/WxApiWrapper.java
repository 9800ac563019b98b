package com.prideren.rightchat.pay.wx;

import android.text.TextUtils;

import com.prideren.rightchat.AppContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The one WeChat API object, remade when the app id changes (pay orders bring their own id).
 */
public class WxApiWrapper {
    private static WxApiWrapper sInstance;
    private String mAppId;
    private IWXAPI mWxApi;

    public static WxApiWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new WxApiWrapper();
        }
        return sInstance;
    }

    public void setAppID(String appId) {
        if (!TextUtils.equals(mAppId, appId)) {
            mAppId = appId;
            mWxApi = null;
        }
    }

    /**
     * Null until an app id is set.
     */
    public IWXAPI getWxApi() {
        if (mWxApi == null && !TextUtils.isEmpty(mAppId)) {
            mWxApi = WXAPIFactory.createWXAPI(AppContext.getInstance(), mAppId, true);
            mWxApi.registerApp(mAppId);
        }
        return mWxApi;
    }
}
