package com.prideren.rightchat;

import android.app.Application;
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
        initSophix(this);
    }

    /**
     * Sets Sophix up for the application app. The manifest starts AppContext directly (the Sophix
     * stand-in loads no entry application), so AppContext calls this too.
     */
    static void initSophix(Application app) {
        SophixManager.getInstance().setContext(app)
                .setAppVersion(getAppVersion(app))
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
    private static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
