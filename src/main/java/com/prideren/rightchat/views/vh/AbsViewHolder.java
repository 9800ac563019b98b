/*
 * Base for view holders that inflate a layout into a parent ViewGroup without attaching it, then
 * let the subclass bind its views in init(). Callers attach or detach the inflated view with
 * addToParent and removeFromParent. When the context is an AbsActivity, the holder can subscribe
 * to that activity's lifecycle, and subclasses override the empty default callbacks. It also
 * offers a lazily created loading dialog and status-bar padding for a top view.
 */
package com.prideren.rightchat.views.vh;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.interfaces.LifeCycleListener;
import com.prideren.rightchat.utils.ClickUtil;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.ScreenDimenUtil;

/**
 * 抽象VH
 */
public abstract class AbsViewHolder implements LifeCycleListener {

    protected Context mContext;
    protected View mContentView;
    protected ViewGroup mParentView;
    protected Dialog dialog;
    private String mTag = this.getClass().getSimpleName();

    public AbsViewHolder(Context mContext, ViewGroup mParentView) {
        this.mContext = mContext;
        this.mParentView = mParentView;
        // Both getLayoutId() and init() run inside this constructor, before any subclass field
        // initializers, so they must not rely on subclass fields that are assigned in their
        // declarations.
        mContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), mParentView, false);
        init();
    }

    public AbsViewHolder(Context mContext, ViewGroup mParentView, Object... args) {
        // processArguments runs before even mContext is set, letting a subclass keep the extra
        // arguments for use in getLayoutId() and init().
        processArguments(args);
        this.mContext = mContext;
        this.mParentView = mParentView;
        mContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), mParentView, false);
        init();
    }

    protected void processArguments(Object... args) {
    }

    public abstract void init();

    protected abstract int getLayoutId();

    protected <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    public void addToParent() {
        if (mParentView != null && mContentView != null) {
            // A view may have only one parent, so it is detached first; calling addToParent twice
            // just appends it again to the same parent.
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            mParentView.addView(mContentView);
        }
    }


    public void setParentView(ViewGroup parentView) {
        mParentView = parentView;
    }

    public void removeFromParent() {
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mContentView);
        }
    }

    /**
     * 注册 Activity 的生命周期监听器
     */
    public void subscribeActivityLifeCycle() {
        // Contexts that are not an AbsActivity get no lifecycle callbacks at all.
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).addLifeCycleListener(this);
        }
    }

    /**
     * 注销 Activity的生命周期监听器
     */
    public void unSubscribeActivityLifeCycle() {
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).removeLifeCycleListener(this);
        }
    }

    /**
     * 给 状态栏设置 高度
     */
    protected void setStatusHeight() {
        View topView = findViewById(R.id.fl_top);
        if (topView == null) {
            return;
        }
        int statusHeight = ScreenDimenUtil.getInstance().getStatusBarHeight();  // 状态栏的高度
        // Padding is applied only above 19dp converted to pixels; e.g. at density 3, a 72px status
        // bar exceeds 57px and becomes top padding, while 57px or less leaves the view unchanged.
        if (statusHeight > DpUtil.dp2px(19)) {
            topView.setPadding(0, statusHeight, 0, 0);
        }
    }

    public ViewGroup getParentView() {
        return mParentView;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReStart() {

    }

    /**
     * 释放资源
     */
    public void release() {

    }


    protected void showLoading() {
        if (dialog == null) {
            dialog = DialogUitl.loadingDialog(mContext);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the field makes the next showLoading build a fresh dialog.
            dialog = null;
        }
    }
}
