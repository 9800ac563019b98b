// Stand-in for RongCloud RTC 5.x (not served): SDK error report, written to logcat.
package cn.rongcloud.rtc.utils;

import android.util.Log;

import java.util.Arrays;

public class ReportUtil {

    public enum TAG {
        PLAYER_STATE
    }

    public static void libError(TAG tag, String keys, Object... values) {
        Log.e("RongRTC", tag.name() + " " + keys + " " + Arrays.toString(values));
    }
}
