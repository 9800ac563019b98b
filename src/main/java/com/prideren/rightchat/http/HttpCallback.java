/*
 * Parses each PhalApi answer into a JsonBean and routes it. Transport failures go to onError with
 * a toast. Answers whose ret is not 200, or that have no data, get a toast and stop. The rest
 * reach the abstract onSuccess(code, msg, info). A subclass can turn on a loading dialog by
 * overriding showLoadingDialog and createLoadingDialog; onStart shows it and onFinish dismisses
 * it.
 */
package com.prideren.rightchat.http;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.ToastUtil;

/**
 * Callback of the PhalApi channel (HttpClient.get/post): hands the service's code, msg and info to
 * onSuccess whatever the code, so callers check the code themselves. 1001 also opens the login
 * again, as HttpEntityCallBack does.
 */
public abstract class HttpCallback extends AbsCallback<JsonBean> {

    /**
     * Created on the first start and then reused, so repeated requests with one callback instance
     * show the same dialog.
     */
    private Dialog mLoadingDialog;

    public abstract void onSuccess(int code, String msg, String[] info);

    @Override
    public JsonBean convertResponse(okhttp3.Response response) throws Throwable {
        // Reads the whole body into one string and maps it onto JsonBean by the field names ret,
        // msg and data.
        return JSON.parseObject(response.body().string(), JsonBean.class);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<JsonBean> response) {
        JsonBean bean = response.body();
        try {
            // For example, {"ret":400,"msg":"bad"} shows "bad", while a null body or a null msg
            // shows the generic text.
            if (bean == null || bean.getRet() != 200 || bean.getData() == null) {
                ToastUtil.show(bean != null && bean.getMsg() != null ? bean.getMsg() : "数据异常!");
                return;
            }
            JsonBean.Data data = bean.getData();
            // The login screen is opened, but onSuccess below still runs with code 1001, so
            // subclasses see that code too.
            if (data.getCode() == 1001) {
                RouterUtils.openInvalid(data.getMsg());
            }
            // A null info becomes an empty array, so callers checking info.length never meet null.
            onSuccess(data.getCode(), data.getMsg(), data.getInfo() != null ? data.getInfo() : new String[0]);
        } catch (Exception e) {
            LogUtils.e(e);
            ToastUtil.show("数据异常!");
        }
    }

    @Override
    public void onStart(Request<JsonBean, ? extends Request> request) {
        if (showLoadingDialog()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = createLoadingDialog();
            }
            mLoadingDialog.show();
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<JsonBean> response) {
        LogUtils.e("网络请求错误---->" + response.getException());
        ToastUtil.show("当前网络状态不佳~");
    }

    @Override
    public void onFinish() {
        // Checks for null because the dialog exists only when showLoadingDialog returned true, and
        // checks isShowing because it may already be closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean showLoadingDialog() {
        return false;
    }

    /**
     * Must be overridden when showLoadingDialog() returns true.
     */
    public Dialog createLoadingDialog() {
        return null;
    }
}
