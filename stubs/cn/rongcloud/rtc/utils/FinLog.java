// Stand-in for RongCloud RTC 5.x (not served): SDK log, written to logcat.
package cn.rongcloud.rtc.utils;

import android.util.Log;

public class FinLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
