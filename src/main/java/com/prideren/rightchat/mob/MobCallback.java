package com.prideren.rightchat.mob;

public interface MobCallback {
    void onFinish();

    /**
     * result is a LoginData.
     */
    void onSuccess(Object result);

    /**
     * error is "WechatClientNotExistException" when WeChat is not installed.
     */
    void onError(String error);

    void onCancel();
}
