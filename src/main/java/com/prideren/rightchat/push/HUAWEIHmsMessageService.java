package com.prideren.rightchat.push;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

/**
 * Every callback is empty: messages and send results are ignored, and onNewToken reports nothing;
 * the token reaches IM only through the getToken call in OEMManager.
 */
public class HUAWEIHmsMessageService extends HmsMessageService {
    private static final String TAG = HUAWEIHmsMessageService.class.getSimpleName();
    public HUAWEIHmsMessageService() {
    }

    /**
     * 在接收到 Push 服务器下发的透传消息时回调该接口。
     *
     * @param message JSON 格式的自定义消息内容，具体结构参见开发指南
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * 在 Token 变化时回调该接口。
     *
     * @param token 华为 Push 服务器下发的 Token
     */
    @Override
    public void onNewToken(String token) {
    }

    /**
     * 在透传消息发送失败时回调该接口，用户可根据具体的错误码及自己的业务场景进行相应的异常处理。详细的错误码信息请参考 API 参考手册。
     *
     * @param requestId 消息请求发送时的 ID
     * @param e         发生错误时的异常
     */
    @Override
    public void onSendError(String requestId, Exception e) {
    }

    @Override
    public void onMessageSent(String messageId) {
    }

    @Override
    public void onMessageDelivered(final String requestId, Exception e) {
    }

    @Override
    public void onTokenError(Exception e) {
    }
}
