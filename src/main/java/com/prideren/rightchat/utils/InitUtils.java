package com.prideren.rightchat.utils;

import android.app.Application;
import android.content.Context;

import com.prideren.rightchat.base.corck.SophixUtils;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.mob.MobUtils;
import com.prideren.rightchat.push.OEMManager;
import com.prideren.rightchat.rong.FactInit;
import com.prideren.rightchat.rong.RongInit;
import com.prideren.rightchat.rong.socket.SocketClient;

/**
 * Starts the SDKs that need a logged-in user. The main screen calls initSdk each time it is
 * created; the application has already started the rest (see AppContext).
 */
public class InitUtils {
    private static boolean sInitOther;

    /**
     * True once initSdk has run, so the login screens need not set up WeChat login again.
     */
    public static boolean getInitOther() {
        return sInitOther;
    }

    /**
     * context is the application (MainActivity passes AppContext).
     */
    public static void initSdk(Context context) {
        Application app = (Application) context;
        if (!sInitOther) {
            MobUtils.init(app);
            sInitOther = true;
        }
        RongInit.init(app);
        FactInit.init(app);
        OEMManager.init(context);
        SocketClient.getInstance().initSocket();
        ImMessageUtil.getInstance().init(null);
        ImMessageUtil.getInstance().loginImClient(null);
        SophixUtils.queryAndLoadNewPatch();
    }
}
