/*
 * Receives OkGo responses as raw strings, checks the server envelope, and passes the payload to
 * subclasses deserialized as their generic type T. onStart records the URL and method for logging
 * and may show a loading dialog. onSuccess parses the body as BaseEntity: code 0 goes to
 * onSuccess(T, msg), 1001 calls RouterUtils.openInvalid, and 2001 may call
 * RouterUtils.openCoinForResult before the error is reported. Transport failures become
 * onError(500, ...). Subclasses change this behaviour through isAutoJump, isShowToust,
 * showLoadingDialog and createLoadingDialog.
 */
package com.prideren.rightchat.http;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.ActivityManager;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import okhttp3.Response;

public abstract class HttpEntityCallBack<T> extends AbsCallback<String> {
    /**
     * Holds the latest raw body; getT parses it.
     */
    protected String result;
    private String url;
    private String method;
    private String TAG = "SimpleEntity";
    private Dialog mLoadingDialog;

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    public abstract void onSuccess(T data, String msg);

    /**
     * T comes from the direct generic superclass, so a subclass must extend HttpEntityCallBack
     * with a concrete type, as in new HttpEntityCallBack<UserBean>(){...}, or the cast fails. Gson
     * maps the whole body into T, not just a field of it.
     */
    protected T getT() {
        if (result == null) {
            return null;
        }
        Gson gson = new GsonBuilder().create();
        //获取超类的泛型参数
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return gson.fromJson(result, type);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            result = response.body();
            LogUtils.i(TAG, method + ":" + url + "::" + result);
            // Only a non-empty body starting with "{" is parsed; an HTML page or JSON array is
            // reported as code 500 with the raw body.
            if (result != null && !result.isEmpty() && result.startsWith("{")) {
                BaseEntity entity = JSON.parseObject(result, BaseEntity.class);
                if (entity.getCode() == 0) {
                    onSuccess(getT(), entity.getMsg());
                } else {
                    if (entity.getCode() == 1001) {
                        RouterUtils.openInvalid(entity.getMsg());
                    } else if (entity.getCode() == 2001 && isAutoJump()) {
                        Activity activity = ActivityManager.getInstance().getCurrent();
                        // With no current activity, the method returns here, and onError is not
                        // called for this 2001 response.
                        if (activity == null) {
                            return;
                        }
                        RouterUtils.openCoinForResult(activity);
                    }
                    // Reached for every nonzero code, including 1001 and 2001 after the navigation
                    // above.
                    onError(entity.getCode(), entity.getMsg());
                }
            } else {
                onError(500, result);
                LogUtils.write("HTTP:" + url + ":" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
            if (isShowToust()) {
                ToastUtil.show("数据异常!");
            }
        }
    }

    protected boolean isAutoJump() {
        return true;
    }

    public boolean isShowToust() {
        return true;
    }

    public void onError(int code, String message) {
        if (isShowToust()) ToastUtil.show(message);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        // Runs before url and method are set, so they still hold the previous request's values
        // during it.
        onStart();
        url = request.getUrl();
        method = request.getMethod().name();
    }

    public void onStart() {
        if (showLoadingDialog()) {
            // The dialog is created once and reused; createLoadingDialog must return non-null when
            // showLoadingDialog is true, or show fails.
            if (mLoadingDialog == null) {
                mLoadingDialog = createLoadingDialog();
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        Throwable mThrowable = response.getException();
        LogUtils.e("网络请求错误---->" + mThrowable.getClass() + " : " + mThrowable.getMessage() + "  " + url);
        // Every failure type ends as onError(500) with the same network message.
        if (mThrowable instanceof SocketTimeoutException ||
                mThrowable instanceof ConnectException ||
                mThrowable instanceof UnknownHostException ||
                mThrowable instanceof UnknownServiceException ||
                mThrowable instanceof SocketException) {
            onError(500, "当前网络状态不佳~");
        } else {
            onError(500, "当前网络状态不佳~");
        }
        LogUtils.write("HTTP:" + url + ":" + mThrowable.getMessage());
        if (showLoadingDialog()) {
            if (mLoadingDialog != null) mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        // Also dismisses after success, since OkGo calls onFinish when a request completes.
        if (showLoadingDialog()) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Off by default, so no dialog is shown unless a subclass overrides this.
     */
    public boolean showLoadingDialog() {
        return false;
    }

    public Dialog createLoadingDialog() {
        return null;
    }
}
