/*
 * Maps a status code to a label: 3 online, 0 offline, any other value busy.
 */
package com.prideren.rightchat.utils;

public class OnLineUtils {
    public static String getLineName(int line) {
        if (line == 3) {
            return "在线";
        } else if (line == 0) {
            return "离线";
        } else {
            return "繁忙";
        }
    }
}
