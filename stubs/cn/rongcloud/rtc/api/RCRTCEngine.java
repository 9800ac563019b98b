// Stand-in for RongCloud RTC 5.x (not served): the RTC engine, with no media.
// There is one engine per IM user (RongIMClient's current user id): getInstance() returns the
// engine of the user connected now, so in one process several users can be in the same room (the
// room map is in RCRTCRoom). init creates the default microphone and camera streams; joinRoom needs
// a connected IM user (else RongRTCCodeSignalServerNotConnect) and no room joined yet (else
// ILLEGALSTATE). Callbacks come on the main thread. Engine events and status reports are never sent,
// as there are no devices or transport.
package cn.rongcloud.rtc.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rtc.api.callback.IRCRTCEngineEventListener;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.audioroute.RCAudioRouteType;
import cn.rongcloud.rtc.base.RTCErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RCRTCEngine {
    private static final Map<String, RCRTCEngine> sEngines = new HashMap<>();

    private final String mUserId;
    private RCRTCConfig mConfig;
    private RCRTCMicOutputStream mAudioStream;
    private RCRTCCameraOutputStream mVideoStream;
    private RCRTCRoom mRoom;
    private final Map<String, RCRTCOtherRoom> mOtherRooms = new LinkedHashMap<>();
    private IRCRTCEngineEventListener mEventListener;
    private IRCRTCStatusReportListener mStatusReportListener;

    private RCRTCEngine(String userId) {
        mUserId = userId;
    }

    public static RCRTCEngine getInstance() {
        String userId = io.rong.imlib.RongIMClient.getInstance().getCurrentUserId();
        String key = userId == null ? "" : userId;
        synchronized (sEngines) {
            RCRTCEngine engine = sEngines.get(key);
            if (engine == null) {
                engine = new RCRTCEngine(userId);
                sEngines.put(key, engine);
            }
            return engine;
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Posts success when error is null, else the failure. */
    static void result(final IRCRTCResultCallback callback, final RTCErrorCode error) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onFailed(error);
            }
        });
    }

    public synchronized void init(Context context, RCRTCConfig config) {
        mConfig = config;
        if (mAudioStream == null) {
            mAudioStream = new RCRTCMicOutputStream(mUserId);
            mVideoStream = new RCRTCCameraOutputStream(mUserId);
        }
    }

    /** Leaves any joined rooms and drops the default streams and listeners. */
    public synchronized void unInit() {
        if (mRoom != null) {
            mRoom.leave();
            mRoom = null;
        }
        mOtherRooms.clear();
        if (mVideoStream != null) {
            mVideoStream.stopCamera();
        }
        mAudioStream = null;
        mVideoStream = null;
        mEventListener = null;
        mStatusReportListener = null;
    }

    public synchronized RCRTCMicOutputStream getDefaultAudioStream() {
        return mAudioStream;
    }

    public synchronized RCRTCCameraOutputStream getDefaultVideoStream() {
        return mVideoStream;
    }

    public synchronized void registerEventListener(IRCRTCEngineEventListener listener) {
        mEventListener = listener;
    }

    public synchronized void unregisterEventListener() {
        mEventListener = null;
    }

    public synchronized void registerStatusReportListener(IRCRTCStatusReportListener listener) {
        mStatusReportListener = listener;
    }

    public synchronized void unregisterStatusReportListener() {
        mStatusReportListener = null;
    }

    /** Switches the audio route between speaker and earpiece; 0 means done. */
    public int enableSpeaker(boolean enable) {
        RCRTCAudioRouteManager.getInstance().changeRoute(enable ? RCAudioRouteType.SPEAKER_PHONE : RCAudioRouteType.EARPIECE);
        return 0;
    }

    public synchronized void joinRoom(String roomId, RCRTCRoomConfig config, final IRCRTCResultDataCallback<RCRTCRoom> callback) {
        final RTCErrorCode error = mUserId == null ? RTCErrorCode.RongRTCCodeSignalServerNotConnect
                : mRoom != null || mAudioStream == null ? RTCErrorCode.ILLEGALSTATE : null;
        if (error == null) {
            mRoom = RCRTCRoom.join(roomId, mUserId, this, config);
        }
        final RCRTCRoom room = mRoom;
        post(() -> {
            if (error == null) {
                callback.onSuccess(room);
            } else {
                callback.onFailed(error);
            }
        });
    }

    public synchronized RCRTCRoom getRoom() {
        return mRoom;
    }

    public synchronized void leaveRoom(IRCRTCResultCallback callback) {
        RCRTCRoom room = mRoom;
        mRoom = null;
        mOtherRooms.clear();
        if (room != null) {
            room.leave();
        }
        result(callback, room == null ? RTCErrorCode.ILLEGALSTATE : null);
    }

    public synchronized void joinOtherRoom(String roomId, final IRCRTCResultDataCallback<RCRTCOtherRoom> callback) {
        final RCRTCOtherRoom otherRoom = mRoom == null ? null
                : new RCRTCOtherRoom(roomId, RCRTCRoom.remoteUsersOf(roomId, mUserId));
        if (otherRoom != null) {
            mOtherRooms.put(roomId, otherRoom);
        }
        post(() -> {
            if (otherRoom != null) {
                callback.onSuccess(otherRoom);
            } else {
                callback.onFailed(RTCErrorCode.ILLEGALSTATE);
            }
        });
    }

    public synchronized void leaveOtherRoom(String roomId, boolean notifyFinished, IRCRTCResultCallback callback) {
        result(callback, mOtherRooms.remove(roomId) != null ? null : RTCErrorCode.ILLEGALSTATE);
    }

    synchronized List<String> getOtherRoomIds() {
        return new ArrayList<>(mOtherRooms.keySet());
    }
}
