/*
 * Shared static throttle: canClick accepts a tap only 500 ms or more after the last accepted one.
 */
package com.prideren.rightchat.utils;

public class ClickUtil {
    private static long sLastClickTime;

    public static boolean canClick() {
        long time = System.currentTimeMillis();
        if (time - sLastClickTime < 500) {
            return false;
        }
        sLastClickTime = time;
        return true;
    }
}
