/*
 * Wraps Sophix patch loading with two static flags. queryAndLoadNewPatch starts a query only when
 * none is pending and no restart is required. The listener that init installs stores each result's
 * code and patch version in CommonAppConfig, flags a restart on code 12, and clears the pending
 * flag.
 */
package com.prideren.rightchat.base.corck;

import android.app.Application;

import com.taobao.sophix.SophixManager;
import com.prideren.rightchat.SophixStubApplication;
import com.prideren.rightchat.conf.CommonAppConfig;

/** 修复补丁 */
public class SophixUtils {
    private static long lastTime;
    private static boolean isLoad;//是否正在更新
    private static boolean isNeedRestart;//是否需要重启
    public static boolean isIsNeedRestart(){
        return isNeedRestart;
    }
    public static void queryAndLoadNewPatch(){
        if(isNeedRestart){
            return;
        }
        // isLoad is set after the query call and cleared only by the listener, so repeated calls
        // before a result arrives start nothing.
        if(isLoad) return;
        SophixManager.getInstance().queryAndLoadNewPatch();
        isLoad=true;
    }

    public static void init(Application application){
        SophixStubApplication.msgDisplayListener=new SophixStubApplication.MsgDisplayListener() {
            @Override
            public void handle(int mode, int code, String info, int handlePatchVersion) {
                //需要重启
                if(code==12){
                    // Nothing here clears this flag, so every later query is skipped once it is
                    // set.
                    isNeedRestart=true;
                }
                CommonAppConfig.getInstance().setHandlePatchVersion(handlePatchVersion);
                CommonAppConfig.getInstance().setShopixcode(code);
                isLoad=false;
            }
        };
    }

}
