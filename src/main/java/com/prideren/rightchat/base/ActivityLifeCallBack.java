/*
 * Application-wide lifecycle observer. It keeps ActivityManager's registry in step with created
 * and destroyed activities, and pauses and resumes ImgLoader requests together with each activity.
 * It also counts started activities to detect when the app enters or leaves the foreground.
 * Entering the foreground sets CommonAppConfig's flag and notifies each registered
 * OnFrontCallBack; leaving clears that flag.
 */
package com.prideren.rightchat.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.interfaces.OnFrontCallBack;
import com.prideren.rightchat.utils.ActivityManager;
import com.prideren.rightchat.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

//Activity生命周期
public class ActivityLifeCallBack implements Application.ActivityLifecycleCallbacks

{

    /**
     * Number of activities that are started but not yet stopped. Example: A starts (1), B starts
     * (2), A stops (1) and the app is still in front; B stops (0) and the app is marked as in the
     * background.
     */
    private int mCount;

    /**
     * True from the first start until the count returns to zero, so the callbacks run once each
     * time the app enters the foreground, not once per activity start.
     */
    private boolean mFront;

    private List<OnFrontCallBack> onFrontCallBacks=new ArrayList<>();


    //注册回调
    public void  addOnFront(OnFrontCallBack back){
        // Callbacks run in the order they were added; duplicates are not filtered.
        onFrontCallBacks.add(back);
    }

    public void clear() {
        if(onFrontCallBacks!=null){

            onFrontCallBacks.clear();
        }

    }

    @Override

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        LogUtils.e("AppContext------->onActivityCreated "+ activity.getClass().getName());
        ActivityManager.getInstance().add(activity);
        LogUtils.write("IN:"+ activity.getClass().getName());

    }

    @Override

    public void onActivityStarted(Activity activity) {
        LogUtils.e("onActivityStarted:"+ activity.getClass().getSimpleName());
        mCount++;

        if (!mFront) {

            mFront = true;

            CommonAppConfig.getInstance().setFrontGround(true);

            // An exception from one callback is swallowed and skips the callbacks after it. The
            // foreground flag is already set either way.
            try {
                if(onFrontCallBacks!=null&&onFrontCallBacks.size()>0){
                    for (OnFrontCallBack onFrontCallBack:onFrontCallBacks){
                        onFrontCallBack.onFront();
                    }
                }
            }catch (Exception ignored){

            }

        }

    }

    @Override

    public void onActivityResumed(Activity activity) {
        ImgLoader.resumeRequests(activity);
        LogUtils.e("onActivityResumed:"+ activity.getClass().getSimpleName());

    }

    @Override

    public void onActivityPaused(Activity activity) {
        ImgLoader.pauseRequests(activity);
        LogUtils.e("onActivityPaused:"+ activity.getClass().getSimpleName());
    }

    @Override

    public void onActivityStopped(Activity activity) {
        LogUtils.e("onActivityStopped:"+ activity.getClass().getSimpleName());
        mCount--;
        if (mCount == 0) {

            mFront = false;
            LogUtils.i("RongHelper", "推到后台了？");
            CommonAppConfig.getInstance().setFrontGround(false);

        }

    }


    @Override

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override

    public void onActivityDestroyed(Activity activity) {
        ActivityManager.getInstance().remove(activity);
        LogUtils.write("Out:"+ activity.getClass().getName());
        LogUtils.e("onActivityDestroyed:"+ activity.getClass().getSimpleName());
    }

}
