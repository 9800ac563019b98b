package com.prideren.rightchat;

import android.content.Context;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Hot-fix stub application: Sophix starts here, before the real application (AppContext) is
 * loaded, and reports each patch query to msgDisplayListener (set by SophixUtils.init).
 */
@SophixEntry(AppContext.class)
public class SophixStubApplication extends SophixApplication {

    public interface MsgDisplayListener {
        /**
         * code 12: a patch was loaded and takes effect after a restart.
         */
        void handle(int mode, int code, String info, int handlePatchVersion);
    }

    public static MsgDisplayListener msgDisplayListener;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SophixManager.getInstance().setContext(this)
                .setAppVersion(getAppVersion())
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        if (msgDisplayListener != null) {
                            msgDisplayListener.handle(mode, code, info, handlePatchVersion);
                        }
                    }
                }).initialize();
    }

    /**
     * The version name; VersionUtil cannot be used yet, as AppContext does not exist here.
     */
    private String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
