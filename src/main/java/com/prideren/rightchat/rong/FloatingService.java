/*
 * Bound service that runs in the foreground, with a high-importance notification whose tap opens
 * CallActivity, and gives clients a FloatBinder for floating call views. The binder creates one
 * FloatHelper on first use and delegates binding, unbinding, audio timer text and view queries to
 * it. Before a helper exists, the query methods return null or false, and unbinding or setting the
 * timer does nothing. Whichever show method runs first fixes the helper's mode. onDestroy removes
 * the foreground notification.
 */
package com.prideren.rightchat.rong;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.prideren.rightchat.R;
import com.prideren.rightchat.rong.utils.FloatHelper;
import com.prideren.rightchat.ui.CallActivity;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.NotificationUtil;

public class FloatingService extends Service {

    /**
     * Fixed id under which onCreate posts the foreground notification.
     */
    private static final int NOTIFICATION_ID = 1000;
    /**
     * Created in the constructor, so onBind hands the same binder to every client.
     */
    private FloatBinder floatBinder;
    /**
     * Null until the first shouView or showAudioView, then shared by every binder call for the
     * life of the service.
     */
    private FloatHelper floatHelper;
    private boolean clickflag;
    public FloatingService() {
        floatBinder = new FloatBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        log("onBind");
        return floatBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log("onUnbind");
        return super.onUnbind(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i("onConfigurationChanged");
    }

    private void log(String msg)
    {
        LogUtils.i(msg);
    }

    public void setTopApp(Context mContext)
    {
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // startForeground can throw under Android's background start restrictions. The exception
        // is only logged, so onCreate completes and the service keeps running without foreground
        // status.
        try {
            Notification notification = createForegroundNotification();
            startForeground(NOTIFICATION_ID, notification);
        }catch (Exception e)
        {
            log("startForeground:Exception:"+e.getMessage());
        }
        log( "oncreate");
    }

    /**
     * Client-facing API of the service. Its calls reach the outer service's floatHelper, so all
     * clients share one floating view state.
     */
    public class FloatBinder extends Binder {
        public boolean shouView(Context context, View view1, View view2) {
            if (floatHelper == null) {
                // The true flag is set only when this method creates the helper. If showAudioView
                // came first, the audio-mode helper is reused here.
                floatHelper = new FloatHelper(context, true);
            }
            LogUtils.i( "shouView---");
            return floatHelper.bind(view1, view2);
        }

        public boolean showAudioView(Context context) {
            if (floatHelper == null) {
                floatHelper = new FloatHelper(context, false);
            }
            // Always reports true, because bindAudio's outcome is not returned.
            floatHelper.bindAudio();
            return true;
        }

        public void unBingView() {
            if (floatHelper == null) {
                return;
            }
            floatHelper.unBand();
        }

        public View getView1() {
            if (floatHelper == null) {
                return null;
            }
            return floatHelper.getView1();
        }

        public View getView2() {
            if (floatHelper == null) {
                return null;
            }

            return floatHelper.getView2();
        }
        public void upTime( String s)
        {
            if (floatHelper == null) {
                return;
            }
            floatHelper.upAudioTime(s);
        }

        public boolean isAddView()
        {
            if (floatHelper == null) {
                return false;
            }
            return floatHelper.isAddView();
        }

    }

    private android.app.Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // 创建通知渠道（适用于 Android Oreo 及以上版本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Foreground Service Notification";
            String description = "Channel description";
            int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("notification_channel_id_01", name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // Pattern alternates wait and vibrate times in ms: start at once, vibrate 1000, pause
            // 500, vibrate 1000.
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000}); // 设置震动模式（可选）
            channel.enableVibration(true); // 设置是否震动（可选）

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notification_channel_id_01");
        builder.setSmallIcon(R.mipmap.icon_app);
        builder.setContentTitle("视频");
        builder.setContentText("视频中...");
        builder.setWhen(System.currentTimeMillis());
        Intent intent = new Intent(this, CallActivity.class);
        // Request code 2 is passed along; the platform reuses a PendingIntent with an equal intent
        // and the same code.
        PendingIntent pendingIntent = NotificationUtil.getPengdinIntent(this,2, intent);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        log("onStartCommand");
    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        log( "onStartCommand");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log( "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        log( "onDestroy");
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
        super.onDestroy();
    }

}
