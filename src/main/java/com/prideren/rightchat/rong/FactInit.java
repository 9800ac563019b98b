/*
 * Static pair that sets up and releases the shared FURenderer instance with the Application.
 */
package com.prideren.rightchat.rong;

import android.app.Application;

import com.faceunity.nama.FURenderer;

public class FactInit {
    public static void init(Application context) {
        FURenderer.getInstance().setup(context);
    }

    public static void clear() {
        FURenderer.getInstance().release();
    }
}
