package com.prideren.rightchat.push;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * Vivo 推送
 */
public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
}
