/*
 * Returns an identifier for the device, choosing its source by Android version and permission.
 */
package com.prideren.rightchat.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

public class DeviceUtils {

    /**
     * 获取设备号
     */
    public static String getDeviceId(Context context) {
        String uniqueId = "";
        // From Android Q on, the Settings ANDROID_ID is used with no permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uniqueId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            // Below Q, a missing READ_PHONE_STATE permission returns an empty string instead of
            // reading any telephony id.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String deviceId = telephonyManager.getDeviceId();

            // A non-null telephony id selects getImei on Android O and later or getDeviceId before
            // that. A null id falls back to ANDROID_ID.
            if (deviceId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    uniqueId = telephonyManager.getImei();
                } else {
                    uniqueId = telephonyManager.getDeviceId();
                }
            } else {
                uniqueId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }
        return uniqueId;
    }
}
