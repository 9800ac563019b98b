package com.prideren.rightchat;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.prideren.rightchat.base.ActivityLifeCallBack;
import com.prideren.rightchat.base.CheakManager;
import com.prideren.rightchat.base.corck.SophixUtils;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.http.HttpClient;
import com.prideren.rightchat.interfaces.OnFrontCallBack;
import com.prideren.rightchat.utils.ApplicationUtils;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.NetConnectUtils;

/**
 * The real application. It starts what every screen needs; the SDKs that need a logged-in user
 * start later from the main screen (InitUtils.initSdk).
 */
public class AppContext extends Application {
    private static AppContext sInstance;
    private final ActivityLifeCallBack mActivityLifeCallBack = new ActivityLifeCallBack();

    /**
     * Set before anything else runs: CommonAppConfig's static fields read it.
     */
    public static AppContext getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
        SophixStubApplication.initSophix(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // SPUtils (behind SpUtil) needs this before its first use.
        Utils.init(this);
        // Push SDKs run services in their own processes; those need none of this.
        if (!ApplicationUtils.isMainProcess(this)) {
            return;
        }
        LogUtils.setDeBug(CommonAppConfig.DEBUG);
        CheakManager.cheak();
        registerActivityLifecycleCallbacks(mActivityLifeCallBack);
        // ImgLoader.initGide is not started: Glide already follows each activity's lifecycle, and
        // its extra onDestroy makes Glide 4 throw ("not yet registered manager") at every close.
        HttpClient.getInstance().init(CommonAppConfig.DEBUG);
        SophixUtils.init(this);
        NetConnectUtils.init(this);
    }

    /**
     * Drops every front callback.
     */
    public void clear() {
        mActivityLifeCallBack.clear();
    }

    /**
     * Runs back each time the app comes from the background to the front.
     */
    public void addOnFront(OnFrontCallBack back) {
        mActivityLifeCallBack.addOnFront(back);
    }
}
