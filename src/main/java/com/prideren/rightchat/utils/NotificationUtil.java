/*
 * Posts, replaces and clears a single message notification through the application context. Every
 * send re-registers the high-importance channel on Android O and later, builds an auto-cancelling
 * notification whose tap launches the given Intent as an activity, and posts it under one fixed
 * id. Helpers check whether notifications are allowed and open the app's notification settings.
 */
package com.prideren.rightchat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.R;

/**
 * Message notifications on one channel, with the application as context.
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "notification_channel_message";
    /**
     * One fixed id, so each new message replaces the previous notification and cleanNotification()
     * removes it.
     */
    private static final int NOTIFY_ID = 1001;

    public static void sendNotification(String title, String content, Intent intent) {
        Context context = AppContext.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id adds no second channel, so doing it on
            // each send keeps the channel present before notify().
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_app)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(getPengdinIntent(context, 1, intent));
        manager.notify(NOTIFY_ID, builder.build());
    }

    public static PendingIntent getPengdinIntent(Context context, int requestCode, Intent intent) {
        // FLAG_IMMUTABLE is required when targeting Android 12 and later. FLAG_UPDATE_CURRENT
        // refreshes the extras of an earlier PendingIntent with the same request code, and
        // sendNotification always uses 1.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cleanNotification() {
        NotificationManager manager = (NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }

    /**
     * True when the user lets the app post notifications.
     */
    public static boolean checkNotificationsEnabledDialog() {
        return NotificationManagerCompat.from(AppContext.getInstance()).areNotificationsEnabled();
    }

    public static void openSetting() {
        Context context = AppContext.getInstance();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // NEW_TASK is needed because the application context, not an activity, starts the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
