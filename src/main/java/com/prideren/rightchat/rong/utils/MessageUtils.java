/*
 * Sends a text message to the live session of liveuid through HttpUtils, wrapping msg as the JSON
 * object {"text": msg} with type "text". It reports only success or failure to callBack, which may
 * be null; the error code and message are not passed on.
 */
package com.prideren.rightchat.rong.utils;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CallBack;

public class MessageUtils {

    public static void sendLiveMessage(String liveuid, String msg, CallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", msg);
        HttpUtils.sendLiveMsg(liveuid, "text", jsonObject, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {

            @Override
            public void onError(int code, String msg) {
                // The base error handling runs before the caller is told of the failure.
                super.onError(code, msg);
                if (callBack != null){
                    callBack.onError();
                }
            }

            @Override
            public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                if (callBack != null){
                    callBack.onSuccess();
                }
            }
        });
    }
}
