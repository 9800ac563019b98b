/*
 * Base class for the app's activities. onCreate sets up the status bar, registers one
 * activity-result launcher and inflates the layout from getLayoutId, then calls main, where
 * subclasses build their screen. Each lifecycle callback is forwarded, in order, to the
 * LifeCycleListener objects in mLifeCycleListeners. onResume and onPause keep isonResumed current
 * for isResumeShow. Subclasses choose the status bar mode through isFull and isStatusBarWhite, and
 * route clicks to onClick through setOnclick.
 */
package com.prideren.rightchat.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.prideren.rightchat.R;
import com.prideren.rightchat.interfaces.ActivityResultWrapCallBack;
import com.prideren.rightchat.interfaces.LifeCycleListener;
import com.prideren.rightchat.utils.ClickUtil;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.ScreenDimenUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;
    /**
     * Registered once in onCreate, because AndroidX requires result launchers to be registered
     * before the activity is started; it cannot be created later, for example inside a click
     * handler.
     */
    private ActivityResultLauncher activityResultLauncher;
    /**
     * One wrapper is shared by every launch, and getActivityResultLauncher and clearActivityResult
     * change the callback set on it.
     */
    private ActivityResultWrapCallBack activityResultWrapCallBack;
    protected String mTag;
    /**
     * Created in onCreate just before main and set to null in onDestroy; the add and remove
     * methods do nothing while it is null.
     */
    protected List<LifeCycleListener> mLifeCycleListeners;
    protected boolean isonResumed=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = this.getClass().getSimpleName();
        // Runs before setContentView and main, so subclass overrides of isFull and
        // isStatusBarWhite are read before main runs and cannot depend on state set up there.
        setStatusBar();
        initActivityResult();
        setContentView(getLayoutId());
        // Must follow setContentView, because it looks up fl_top in the inflated layout.
        setStatusHeight();
        mContext = this;
        // The list exists before main, so listeners added inside main are collected; the loop
        // below then sends them onCreate after main returns.
        mLifeCycleListeners = new ArrayList<>();
        main(savedInstanceState);
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onCreate();
            }
        }
    }

    /**
     * 是否是界面变长
     */
    protected  boolean isFull(){
        return true;
    }
    /**
     * 状态栏是否是白色
     */
    protected  boolean isStatusBarWhite(){
        return false;
    }

    /**
     * Called once from onCreate after the layout is inflated. The default ignores the bundle and
     * delegates to the no-argument main, so subclasses override whichever form they need.
     */
    protected void  main(Bundle savedInstanceState){
        main();
    }
    protected void  main(){

    }
    protected abstract int getLayoutId() ;
    private void initActivityResult() {
        activityResultWrapCallBack = new ActivityResultWrapCallBack();
        activityResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResultWrapCallBack);
    }

    /**
     * Sets the given callback on the shared wrapper, then returns the single launcher registered
     * in onCreate.
     */
    public ActivityResultLauncher getActivityResultLauncher(ActivityResultCallback<ActivityResult> activityResultCallback) {
        activityResultWrapCallBack.setActivityResultCallback(activityResultCallback);
        return activityResultLauncher;
    }

    /**
     * Passes null to the same wrapper setter that getActivityResultLauncher uses.
     */
    public void  clearActivityResult(){
        activityResultWrapCallBack.setActivityResultCallback(null);
    }

    /**
     * Acts only when the current layout contains a titleView; in other layouts the call does
     * nothing.
     */
    protected void setTitle(String title){
        TextView texttitle= findViewById(R.id.titleView);
        if(texttitle!=null){
            texttitle.setText(title);
        }
    }
    /**
     * Calls onBackPressed only for the view with id btn_back; clicks from any other view are
     * ignored.
     */
    public void backClick(View view){
        if(view.getId()== R.id.btn_back){
            onBackPressed();
        }
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    /**
     * Example: with a 24dp status bar, which is above the 19dp threshold, fl_top gets top padding
     * equal to the bar height, so its content sits below the transparent bar. Bars of 19dp or less
     * leave the padding unchanged, and layouts without fl_top are skipped.
     */
    private void setStatusHeight() {
        View top = findViewById(R.id.fl_top);
        if (top == null) {
            return;
        }
        int statusBarHeight = ScreenDimenUtil.getInstance().getStatusBarHeight();
        if (statusBarHeight > DpUtil.dp2px(19)) {
            top.setPadding(0, statusBarHeight, 0, 0);
        }
    }
    /**
     * 设置状态栏的主题
     */
    private void setStatusBar() {

        // Below API 21 the window keeps whatever its theme sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor below only takes effect when FLAG_TRANSLUCENT_STATUS is off and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if(isFull()){
                if(isStatusBarWhite()){
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }else{
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }else{
                if(isStatusBarWhite()){
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }else{
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners get onDestroy before super.onDestroy runs. The list is then cleared and set to
        // null, so later add or remove calls do nothing.
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onDestroy();
            }
            mLifeCycleListeners.clear();
            mLifeCycleListeners=null;
        }
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onStart();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onReStart();
            }
        }
    }
    /**
     * 当前Activity是否处于resume状态
     */
    public  boolean isResumeShow(){
        return isonResumed;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Stays true from here until onPause; isResumeShow reports this value.
        isonResumed=true;
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isonResumed=false;
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onPause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onStop();
            }
        }
    }

    //增加生命周期
    public void addLifeCycleListener(LifeCycleListener lifeCycleListener) {
        if (mLifeCycleListeners == null || lifeCycleListener == null) {
            return;
        }
        mLifeCycleListeners.add(lifeCycleListener);
    }
    //增加生命周期
    public void addAllLifeCycleListener(List<LifeCycleListener> lifeCycleListeners) {
        if (mLifeCycleListeners == null || lifeCycleListeners == null) {
            return;
        }
        mLifeCycleListeners.addAll(lifeCycleListeners);
    }
    //移除生命周期
    public void removeLifeCycleListener(LifeCycleListener lifeCycleListener) {
        if (mLifeCycleListeners == null) {
            return;
        }
        // Removes only one occurrence, so a listener added twice stays registered once.
        mLifeCycleListeners.remove(lifeCycleListener);
    }



    /**
     * Makes this activity the click listener, so clicks arrive in onClick, which subclasses
     * override. Ids missing from the layout are skipped.
     */
    protected void setOnclick(int resId) {

        View view = findViewById(resId);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }
    protected void setOnclick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }
    @Override
    public void onClick(View v) {

    }

    protected AbsActivity getActivity(){
        return this;
    }
}
