package com.prideren.rightchat.mob;

import android.app.Application;

import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.pay.wx.WxApiWrapper;

/**
 * Sets up third-party login: WeChat, with the app id from the manifest meta-data "wxAppId".
 */
public class MobUtils {

    public static void init(Application application) {
        WxApiWrapper.getInstance().setAppID(CommonAppConfig.getMetaDataString("wxAppId"));
    }
}
