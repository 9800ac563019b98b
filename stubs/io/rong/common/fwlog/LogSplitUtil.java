package io.rong.common.fwlog;

import android.util.Log;

/** Stand-in for RongCloud IMLib's log writer (not served): writes to logcat; there is no upload. */
public class LogSplitUtil {
    public static void write(int level, String tag, String keys, Object... values) {
        Log.d("RongLog", tag + " " + keys + " " + java.util.Arrays.toString(values));
    }
}
