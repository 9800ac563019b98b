/*
 * Registers the device with one vendor push service and passes the resulting token to the Tencent
 * IM SDK as its offline push config. init2 picks a single branch by checking, in order, Xiaomi,
 * Huawei, vivo, Heytap push support and Honor; the first match wins, and other devices register
 * with none. The Huawei, vivo and Honor tokens arrive asynchronously, on an SDK callback or a
 * ThreadUtils worker thread, so init can return before they are configured. Each accepted config
 * ends in V2TIMTokenCallback, which reports the device id and token through
 * HttpUtils.setDeviceInfo; OPPO results go through OPPOPushImpl instead.
 */
package com.prideren.rightchat.push;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorInstanceId;
import com.hihonor.push.sdk.HonorMessaging;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.utils.BrandUtil;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DeviceUtils;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.ThreadUtils;

public class OEMManager {

    // 配置xiaomi
    private static final String XM_APPID = "YOUR_XIAOMI_APP_ID";
    /**
     * Credentials passed to MiPushClient.registerPush in the Xiaomi branch.
     */
    private static final String XM_APPKEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * Only the key and secret are passed to HeytapPushManager.register.
     */
    private static final String OPPE_APPID = "YOUR_OPPO_APP_ID";
    private static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
    private static final String OPPO_APPSECRET = "YOUR_OPPO_APP_SECRET";
    /**
     * Each TX_ id is passed as the first argument of V2TIMOfflinePushConfig for its vendor's
     * token. This one is public because OPPOPushImpl builds its config outside this class.
     */
    public static final long TX_OPPO_ID = 35567;

    // vivo
    private static final long TX_VIVO_ID = 35564;
    // 小米
    private static final long TX_XM_ID = 35563;
    // 华为
    private static final long TX_HX_ID = 35581;
    // 荣耀
    private static final long TX_HON_ID = 35571;


    /**
     * Every branch message goes through LogUtils at info level.
     */
    private static void log(String message) {
        LogUtils.i(message);
    }

    /**
     * Guarded by the class lock in init. It only turns back a nested call from the same thread,
     * because other threads already wait on the lock.
     */
    private static boolean isInining = false;

    /**
     * Returns once the chosen branch has started registration. The lock is released before any
     * asynchronous token arrives, so a second init can start another registration.
     */
    public static synchronized void init(Context context) {
        if (isInining) {
            return;
        }
        isInining = true;
        init2(context);
        isInining = false;
    }

    /**
     * Opens the main screen through RouterUtils.
     */
    public static void openApp(Context context) {
        RouterUtils.openMain(context);
    }


    /**
     * Because the checks form an else-if chain, a device that matches an earlier check never
     * reaches a later one. For example, when isBrandHonor is true but
     * HeytapPushManager.isSupportPush also returns true, the OPPO branch runs.
     */
    private static void init2(Context context) {

        if (BrandUtil.isBrandXiaoMi()) {
            MiPushClient.registerPush(context, XM_APPID, XM_APPKEY);
            /* 记录日志 */
            Logger.setLogger(context, new LoggerInterface() {
                // Tags are not kept; the SDK's messages are logged without them.
                @Override
                public void setTag(String tag) {
                    // ignore

                }

                @Override
                public void log(String content, Throwable t) {
                    LogUtils.i(content + ":" + t.getMessage());
                }

                @Override
                public void log(String content) {
                    LogUtils.i(content);
                }
            });

            // A null registration id ends the Xiaomi branch without setting any offline push
            // config.
            String token = MiPushClient.getRegId(context);
            if (token == null) {
                return;
            }

            V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(TX_XM_ID, token);
            V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMTokenCallback(context, token));
        } else if (BrandUtil.isBrandHuawei()) {
// 注册服务，开启华为推送订阅权限
            HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                // turnOnPush completes asynchronously, and the token is requested only after it
                // succeeds.
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        log("hms isSuccessful:");
                        // HmsInstanceId.getToken is a blocking call, so it runs on a worker thread
                        // rather than on the listener's thread.
                        ThreadUtils.runOnSubThread(new Runnable() {
                            @Override
                            public void run() {
                                String token = "";
                                try {
                                    // read from agconnect-services.json
                                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                                    token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                                    // Empty tokens are skipped, so nothing is configured or
                                    // reported for them.
                                    if (!TextUtils.isEmpty(token)) {
                                        log("hms pushToken:" + token);
                                        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(TX_HX_ID, token);
                                        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMTokenCallback(context, token));
                                    }

                                } catch (ApiException e) {
                                    // An ApiException from the config or token call is only
                                    // logged; no retry happens here.
                                    log("hms Error:" + e.getMessage());
                                }


                            }
                        });

                    } else {
                        log("hms Error:");
                    }
                }
            });

        } else if (BrandUtil.isBrandVivo()) {
            PushClient.getInstance(context).initialize();
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int i) {
                            // Only state code 0 leads to fetching the registration id; any other
                            // code ends the vivo branch without a log entry.
                            if (i == 0) {
                                ThreadUtils.runOnSubThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // The registration id is passed on as returned,
                                                // without the emptiness check used for the Huawei
                                                // and Honor tokens.
                                                String regId = PushClient.getInstance(context).getRegId();
                                                V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(TX_VIVO_ID, regId);
                                                V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMTokenCallback(context, regId));
                                            }
                                        }
                                );
                            }
                        }
                    }
            );
        } else if (HeytapPushManager.isSupportPush(context)) {
            LogUtils.i("Oppo");

            // The notification channel is created before registering. The same OPPOPushImpl
            // instance later receives the registration result in onRegister.
            OPPOPushImpl oppoPush = new OPPOPushImpl();
            oppoPush.createNotificationChannel(context);
            HeytapPushManager.init(context, false);
            HeytapPushManager.register(context, OPPO_APPKEY, OPPO_APPSECRET, oppoPush);


        } else if (BrandUtil.isBrandHonor()) {
            HonorMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new com.hihonor.push.sdk.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(com.hihonor.push.sdk.tasks.Task<Void> task) {
                    if (task.isSuccessful()) {
                        log("Honor turnOn push successfully.");
                        ThreadUtils.runOnSubThread(new Runnable() {
                            @Override
                            public void run() {
                                String token;
                                try {
                                    // getPushToken is synchronous, hence the worker thread. An
                                    // ApiException from it is swallowed, so a failed fetch leaves
                                    // no log entry.
                                    token = HonorInstanceId.getInstance(context).getPushToken();
                                    log("Honor :" + token);
                                    if (!TextUtils.isEmpty(token)) {
                                        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(TX_HON_ID, token);
                                        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMTokenCallback(context, token));
                                    }


                                } catch (com.hihonor.push.sdk.common.data.ApiException ignored) {
                                }

                            }
                        });

                    } else {
                        log("Honor turnOn push failed." + task.getException());
                    }
                }
            });

        }
    };

    /**
     * Keeps the token and context until the IM SDK confirms the config and then reports them, so
     * the context must stay usable until that callback.
     */
    private static class V2TIMTokenCallback implements V2TIMCallback {
        private String deviceToken;
        private Context context;

        public V2TIMTokenCallback(Context context, String deviceToken) {
            this.deviceToken = deviceToken;
            this.context = context;
        }

        @Override
        public void onSuccess() {
            log("上报:" + deviceToken);
            HttpUtils.setDeviceInfo(DeviceUtils.getDeviceId(context), deviceToken);
        }

        /**
         * IM SDK rejections are ignored, so nothing is reported through HttpUtils and nothing is
         * logged.
         */
        @Override
        public void onError(int i, String s) {

        }
    }
}
