/*
 * Formats the current time as a timestamp string.
 */
package com.prideren.rightchat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * A file-name-safe timestamp, e.g. "20240131_235959_123".
     */
    public static String getCurTimeString() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
