package com.prideren.rightchat.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels of the chat screens. All arguments are epoch milliseconds.
 */
public class ImDateUtil {

    /**
     * Messages closer than this share one time label.
     */
    private static final long INTERVAL = 5 * 60 * 1000;

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < INTERVAL;
    }

    /**
     * Conversation list: "14:05" today, "昨天" yesterday, "03-18" this year, else "2023-03-18".
     */
    public static String getTimeString(long time) {
        int days = daysAgo(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return "昨天";
        }
        return format(sameYear(time) ? "MM-dd" : "yyyy-MM-dd", time);
    }

    /**
     * Chat label: "14:05" today, "昨天 14:05", "03-18 14:05" this year, else with the year.
     */
    public static String getTimestampString(long time) {
        int days = daysAgo(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", time);
        }
        return format(sameYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", time);
    }

    /**
     * Full date and time, for system conversations.
     */
    public static String getTimestampString2(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static int daysAgo(long time) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
            return today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
        }
        return (int) ((today.getTimeInMillis() - time) / (24 * 3600 * 1000L)) + 1;
    }

    private static boolean sameYear(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        return day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
