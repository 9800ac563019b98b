/*
 * Application-level entry point that starts RongHelper's IM setup.
 */
package com.prideren.rightchat.rong;

import android.app.Application;

public class RongInit {

    public static void init(Application application) {
        RongHelper.getInstance().init(application);
    }

}
