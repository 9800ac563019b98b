/*
 * Produces an MD5 digest as hex text; if the digest cannot be made, the result is also an empty
 * string.
 */
package com.prideren.rightchat.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * Lower-case hex of the UTF-8 bytes, or "" when the input is null.
     */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps bytes above 0x7f positive and %02x pads to two digits,
                // so each byte becomes exactly two characters, e.g. -1 gives "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
