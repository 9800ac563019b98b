/*
 * Receives OPPO (Heytap) push results for OEMManager. onRegister hands the registration id to the
 * Tencent IM SDK as offline push config under OEMManager.TX_OPPO_ID. Once the config is accepted,
 * it reports the id through HttpUtils.setDeviceInfo. createNotificationChannel is called before
 * registering, and the remaining result callbacks are empty.
 */
package com.prideren.rightchat.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.DeviceUtils;
import com.prideren.rightchat.utils.LogUtils;

public class OPPOPushImpl implements ICallBackResultService {
    private static final String TAG = OPPOPushImpl.class.getSimpleName();

    @Override
    public void onRegister(int responseCode, String registerID) {
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(OEMManager.TX_OPPO_ID, registerID);
        LogUtils.i("registerID" + registerID);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Uses the application-wide context from AppContext because this callback carries
                // none.
                HttpUtils.setDeviceInfo(DeviceUtils.getDeviceId(AppContext.getInstance()), registerID);
            }

            // A rejection by the IM SDK is ignored, so the registration id is never reported in
            // that case.
            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void onUnRegister(int responseCode) {
    }

    @Override
    public void onGetPushStatus(final int responseCode, int status) {
    }

    @Override
    public void onGetNotificationStatus(final int responseCode, int status) {
    }

    public void createNotificationChannel(Context context) {

        // NotificationChannel exists only from API 26, so on older versions the method does
        // nothing. Creating a channel whose id already exists adds no duplicate, so repeated calls
        // leave a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("tuikit", "oppotest", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("this is opptest");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onError(int responseCode, String responseMessage) {
    }

    @Override
    public void onSetPushTime(final int responseCode, String pushTime) {
    }
}
