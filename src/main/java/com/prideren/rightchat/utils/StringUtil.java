package com.prideren.rightchat.utils;

import java.util.Random;

/**
 * Plain Java only: contact() already runs while CommonAppConfig's static fields are set up.
 */
public class StringUtil {

    private static final Random sRandom = new Random();

    /**
     * Joins the parts as they are; a null part is written as "null".
     */
    public static String contact(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A unique name without extension, e.g. "1700000000000_4821".
     */
    public static String generateFileName() {
        return contact(String.valueOf(System.currentTimeMillis()), "_", String.valueOf(sRandom.nextInt(10000)));
    }
}
