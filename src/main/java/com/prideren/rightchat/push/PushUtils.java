/*
 * All three methods have empty bodies, so calling any of them has no effect.
 */
package com.prideren.rightchat.push;

import android.content.Context;

public class PushUtils {

    public static void start(Context context) {
    }

    public static void autoinit() {

    }

    public static void agaree() {

    }
}
