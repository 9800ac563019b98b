package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): the one client of the process, on
 * the in-memory ImServerStandIn (no network). initSDK "connects" (onConnecting, onConnectSuccess);
 * login needs initSDK and accepts any non-empty userID and userSig (else 6013 / 70003); calls
 * that need a login answer 6014 without one. Every callback and listener runs on the main thread.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    public static final String GROUP_TYPE_WORK = "Work";
    private static final V2TIMManager sInstance = new V2TIMManager();
    private static final V2TIMMessageManager sMessageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager sConversationManager = new V2TIMConversationManager();
    private static final V2TIMGroupManager sGroupManager = new V2TIMGroupManager();
    private static final V2TIMOfflinePushManager sOfflinePushManager = new V2TIMOfflinePushManager();
    final List<V2TIMSDKListener> mSdkListeners = new CopyOnWriteArrayList<>();
    volatile String mLoginUser;
    volatile int mStatus = V2TIM_STATUS_LOGOUT;
    private boolean mInited;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return sMessageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return sConversationManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return sGroupManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return sOfflinePushManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        mInited = true;
        ImServerStandIn.post(() -> {
            for (V2TIMSDKListener l : mSdkListeners) {
                l.onConnecting();
                l.onConnectSuccess();
            }
        });
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        mSdkListeners.add(listener);
    }

    /** Kept for the app; no group event happens here. */
    public void addGroupListener(V2TIMGroupListener listener) {
    }

    public int getLoginStatus() {
        return mStatus;
    }

    public String getLoginUser() {
        return ImServerStandIn.me();
    }

    /** Waiting messages for userID reach the listeners right after onSuccess. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!mInited) {
            ImServerStandIn.fail(callback, 6013, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            ImServerStandIn.fail(callback, 70003, "invalid userID or userSig");
            return;
        }
        mStatus = V2TIM_STATUS_LOGINING;
        ImServerStandIn.post(() -> {
            mLoginUser = userID;
            mStatus = V2TIM_STATUS_LOGINED;
            if (callback != null) {
                callback.onSuccess();
            }
            ImServerStandIn.onLogin(userID);
        });
    }

    public void logout(V2TIMCallback callback) {
        mLoginUser = null;
        mStatus = V2TIM_STATUS_LOGOUT;
        ImServerStandIn.done(callback);
    }

    /** One profile per asked id (custom fields, empty when never set). */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (ImServerStandIn.me(callback) == null) {
            return;
        }
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDList) {
            list.add(info(id));
        }
        ImServerStandIn.done(callback, list);
    }

    /** Merges the custom fields into the own profile, then onSelfInfoUpdated. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = ImServerStandIn.me(callback);
        if (me == null) {
            return;
        }
        ImServerStandIn.profile(me).putAll(info.getCustomInfo());
        V2TIMUserFullInfo self = info(me);
        ImServerStandIn.post(() -> {
            for (V2TIMSDKListener l : mSdkListeners) {
                l.onSelfInfoUpdated(self);
            }
        });
        ImServerStandIn.done(callback);
    }

    private static V2TIMUserFullInfo info(String userID) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.mUserID = userID;
        info.setCustomInfo(new HashMap<>(ImServerStandIn.profile(userID)));
        return info;
    }
}
