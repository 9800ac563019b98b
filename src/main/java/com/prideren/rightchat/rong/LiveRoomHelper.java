/*
 * Wraps the RCRTCEngine live-streaming SDK for one activity. initRTC must run first: it binds the
 * activity, builds a main-looper Handler, configures the default camera stream and registers the
 * engine, audio-route and status-report listeners. joinRoom then enters the live room as
 * broadcaster or audience. publishDefaultLiveStreams and openCamera push local media, while
 * playRemoteRTCUser and the CDN path subscribe remote media into new views handed to LiveCallBack.
 * The PK calls (requestJoinOtherRoom, responseJoinOtherRoom, joinOtherRoom) add a second
 * RCRTCOtherRoom whose user, identified by the room id, is played at index 1. SDK results are
 * re-posted through postUIThread, and leveRoom tears down the listeners, the camera and both
 * rooms.
 */
package com.prideren.rightchat.rong;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cn.rongcloud.rtc.api.RCRTCAudioRouteManager;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCOtherRoom;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.RCRTCRoomConfig;
import cn.rongcloud.rtc.api.callback.IRCRTCAudioRouteListener;
import cn.rongcloud.rtc.api.callback.IRCRTCEngineEventListener;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleDataCallback;
import cn.rongcloud.rtc.api.report.RCRTCLiveAudioState;
import cn.rongcloud.rtc.api.report.StatusBean;
import cn.rongcloud.rtc.api.report.StatusReport;
import cn.rongcloud.rtc.api.stream.RCRTCCDNInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import cn.rongcloud.rtc.audioroute.RCAudioRouteType;
import cn.rongcloud.rtc.base.RCRTCAudioEventCode;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCRoomType;
import cn.rongcloud.rtc.base.RCRTCStreamType;
import cn.rongcloud.rtc.base.RCRTCVideoEventCode;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.core.CameraVideoCapturer;
import cn.rongcloud.rtc.core.RendererCommon;

import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.rong.linstener.RCRTCOtherRoomEventsListener;
import com.prideren.rightchat.rong.linstener.RCRTCRoomEventsListener;
import com.prideren.rightchat.utils.AudioLog;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 音视频辅助类
 */

public class LiveRoomHelper {
    /**
     * Engine singleton, assigned in initRTC and null before it; the null guards in the mic,
     * speaker and camera methods return early in that window.
     */
    private RCRTCEngine engine;
    /**
     * Main live room. It is set on join success or when the ILLEGALSTATE recovery adopts
     * engine.getRoom(), and cleared only when leaveRoom reports success. isJoinRoom and nearly
     * every room operation return early while it is null.
     */
    private RCRTCRoom mRcrtcRoom;
    /**
     * Owner of the helper's lifetime; isFinish treats a null activity as finished, so nothing is
     * posted before initRTC.
     */
    private Activity activity;
    /**
     * Preview mirror flag. switchPushMirror toggles it, and setDefaultMirror overwrites it from
     * the camera facing (front gives false, back gives true) after each camera start or switch.
     */
    private boolean mTextureMirror = false;
    /**
     * Frame listener attached to the default video stream, which also owns the face-view bindings.
     * Both leveRoom overloads set it to null, so the face-view methods expect to be called between
     * initRTC and leaving.
     */
    private RTCVideoOutputFrameListener videoFrameListener;
    /**
     * Posts to the activity's main looper; while it is null, postUIThread drops runnables without
     * running them.
     */
    private Handler handler;
    /**
     * Cached speaker state returned by isSpeakEnable. It is written by enableSpeaker, by the
     * route-change listener and by the initial route check in initRTC, and is never read back from
     * the engine.
     */
    private boolean speakEnable;
    /**
     * Set from isOwner in joinRoom and cleared by switchToAudience; while it is true, CDN streams
     * announced by the room are not played.
     */
    private boolean joinRoleISANC;//加入房间手否是主播
    /**
     * Refreshed from the default stream after a camera start or switch.
     */
    private boolean isFrontCamera;
    /**
     * Last local video event from the engine listener; onResume restarts the camera when it is
     * IN_INTERRUPTION or END_CAMERA_ERROR_UNKNOWN.
     */
    private RCRTCVideoEventCode videoEventCode;
    /**
     * Last join failure. A later successful join does not reset it, so getJoinErrorCode and
     * isJoin50007 keep reporting the old failure.
     */
    private RTCErrorCode joinErrorCode;
    /**
     * True after publishDefaultLiveStreams succeeds, false again after switchToAudience succeeds.
     */
    private boolean isPush;
    /**
     * Live info from publishDefaultLiveStreams or switchToBroadcaster; enableInnerCDN does nothing
     * while it is null.
     */
    private RCRTCLiveInfo mLiveInfo;
    /**
     * PKrcrtcRoom
     */
    private RCRTCOtherRoom rcrtcOtherRoom;
    /**
     * Listener created anew on each joinOtherRoom success and registered on that room; it plays
     * the PK user once that user joins.
     */
    private RCRTCOtherRoomEventsListener otherRoomEventsListener;
    /**
     * 默认分辨率360x640
     */
    private RCRTCParamsType.RCRTCVideoResolution videoResolution =
            RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_360_640;

    /**
     * Optional UI sink; when it is null, events are only written through LogUtils.
     */
    private LiveCallBack liveCallBack;

    /**
     * Can be set at any time; log forwards to it from then on, and posted runnables read the field
     * when they run.
     */
    public void setLiveCallBack(LiveCallBack liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    /**
     * UI contract for room events. Apart from onErorLog, the methods are invoked from runnables
     * posted through postUIThread, so they run on the main looper. onErorLog is called directly
     * from log and from the status listener, on whatever thread those run on.
     */
    public interface LiveCallBack {
        /**
         * Receives a new RCRTCVideoView already bound to the CDN stream; the receiver must put it
         * in a layout for it to render.
         */
        void onPlayCDNView(View cDNView);

        /**
         * Called only when a remote video stream has no view yet, with the index passed to
         * playRemoteRTCUser; the PK user is played with index 1.
         */
        void onPlayRTCView(View view, int index);

        /**
         * Fired for both onUserLeft and onUserOffline, with the remote user's id.
         */
        void onUseOff(String userId); //用户关闭或离开房间

        /**
         * Fed from connection stats only for entries whose level is above 0, and from
         * reportLiveAudioStates for every list entry, including zero levels.
         */
        void onAudioState(String userId, int audioLevel);//语音状态

        /**
         * Fires only on transitions of the packet-loss flag: true when loss drops back to 2 or
         * below, false when it rises above 2.
         */
        default void onVideoState(boolean isStart) {
        }//视频状态

        /**
         * Receives every log line prefixed with "live:", plus the one-time first send and first
         * receive bitrate messages.
         */
        default void onErorLog(String msg) {

        }

        /**
         * Called only for accepted PK responses, with the agreeRoom value from the room event.
         */
        void onPkAgree(String agreeRoom);//同意了PK

        /**
         * Called with the inviting room and the nickname; the inviter id from the event is not
         * passed on.
         */
        void onPKInvite(String inviterRoom, String nickname);//邀请PK

        /**
         * Called once the room reports the first decoded video frame of a remote user.
         */
        default void onFirstVideoFrame(String userId){} //首帧

        /**
         * Called when a remote user publishes resources; nothing is subscribed automatically.
         */
        default void onPushRTC(String userId){}

    }

    /**
     * Gate for all posted work: true when no activity has been bound yet, or when the activity is
     * finishing or destroyed.
     */
    private boolean isFinish() {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Checks the activity both when posting and when the delay ends, because the activity can
     * finish during the delay. Unlike the single-argument overload, a finished activity here only
     * drops the work and does not leave the room.
     */
    public void postUIThread(final Runnable runnable, long delayMillis) {
        if (isFinish()) {
            return;
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Second check after the delay, for an activity that finished while the
                    // runnable was queued.
                    if (isFinish()) {
                        return;
                    }
                    runnable.run();
                }
            }, delayMillis);
        }
    }

    /**
     * Immediate post used by every SDK result handler. If the activity is already finished at post
     * time, the whole RTC session is torn down through leveRoom instead of running the work.
     */
    private void postUIThread(final Runnable run) {
        if (isFinish()) {
            // So an SDK result that arrives after the activity is gone also leaves the room,
            // unregisters the listeners and stops the camera.
            leveRoom();
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The activity may finish between post and run; at this point the work is only
                    // dropped, without leaving.
                    if (isFinish()) {
                        return;
                    }
                    run.run();
                }
            });
        }
    }

    /**
     * Required first call; the order of the steps matters. The handler must exist before
     * initDefaultStream, because its retry goes through postUIThread. The frame listener must
     * exist before initDefaultStream attaches it. The speaker state is seeded last, after the
     * route listener is in place.
     */
    public void initRTC(Activity activity) {
        this.activity = activity;
        // Runs the app's RTC initialization through RongHelper before the engine singleton is
        // used.
        RongHelper.getInstance().initRTC();
        // Created before initDefaultStream; without it the 100 ms retry would be dropped silently.
        handler = new Handler(activity.getMainLooper());
        engine = RCRTCEngine.getInstance();
        // Created before initDefaultStream so that the stream configuration can attach it.
        videoFrameListener = new RTCVideoOutputFrameListener();
        initDefaultStream();
        // The engine listener logs local audio events and records the last local video event for
        // onResume; kick notifications cause no action here.
        engine.registerEventListener(new IRCRTCEngineEventListener() {
            @Override
            public void onLocalAudioEventNotify(RCRTCAudioEventCode audioEventCode) {
                super.onLocalAudioEventNotify(audioEventCode);
                log("onLocalAudioEventNotify:" + audioEventCode.name());
            }

            @Override
            public void onKicked(String s, RCRTCParamsType.RCRTCKickedReason RCRTCKickedReason) {

            }

            @Override
            public void onLocalVideoEventNotify(RCRTCVideoEventCode rcrtcVideoEventCode) {
                super.onLocalVideoEventNotify(rcrtcVideoEventCode);
                log("onLocalVideoEventNotify:" + rcrtcVideoEventCode.name());
                // Kept so that onResume can decide whether the camera needs restarting.
                videoEventCode = rcrtcVideoEventCode;
            }

        });
        // The route manager is shared, so it is initialised only once, with the application
        // context; leveRoom() later un-initialises it.
        RCRTCAudioRouteManager rcrtcAudioRouteManager = RCRTCAudioRouteManager.getInstance();
        if (!rcrtcAudioRouteManager.hasInit()) {
            rcrtcAudioRouteManager.init(activity.getApplication());
        }
        rcrtcAudioRouteManager.getCurrentRouteType();
        // Keeps speakEnable true only for the SPEAKER_PHONE route; any other route, such as
        // earpiece, headset or Bluetooth, sets it false. Switch failures are only logged.
        rcrtcAudioRouteManager.setOnAudioRouteChangedListener(new IRCRTCAudioRouteListener() {
            @Override
            public void onRouteChanged(RCAudioRouteType audioRouteType) {
                LogUtils.i("onRouteChanged:" + audioRouteType);
                log("onRouteChanged:" + audioRouteType);
                if (audioRouteType == RCAudioRouteType.SPEAKER_PHONE) {
                    speakEnable = true;
                } else {
                    speakEnable = false;
                }
            }

            @Override
            public void onRouteSwitchFailed(RCAudioRouteType audioRouteType, RCAudioRouteType audioRouteType1) {
                LogUtils.i("onRouteSwitchFailed:" + audioRouteType1);
                log("onRouteSwitchFailed:" + audioRouteType1);
            }
        });
        // Guarded by registerStatus, so repeated initRTC calls do not register the report listener
        // twice.
        registerStatusReportListener();
        // Initial speaker guess. A connected Bluetooth A2DP device gives false. Otherwise
        // AudioLog.isSpeak returning true gives false, and anything else gives true.
        if (rcrtcAudioRouteManager.hasBluetoothA2dpConnected()) {
            log("AUDIOTYPE:blue");
            speakEnable = false;
        } else {
            if (AudioLog.isSpeak(activity)) {
                speakEnable = false;
                log("AUDIOTYPE:耳机");
            } else {
                speakEnable = true;
                log("AUDIOTYPE:其他");
            }
        }
    }

    /**
     * Applies the user's call config: only when getDefOpenSpeaker() is 1 does it turn the speaker
     * on and unmute the microphone; otherwise the current state is kept. It expects
     * CommonAppConfig to hold a user entity.
     */
    public void initmic() {
        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        if (userEntity.getCallConfig() != null) {
            if (userEntity.getCallConfig().getDefOpenSpeaker() == 1) {
                enableSpeaker(true);
                setMute(false);
            }
        }
    }

    /**
     * Restarts capture through onlyopenCamera(null) after an interruption or an unknown camera
     * error, with no result callback. A null or any other event code leaves the camera alone.
     */
    public void onResume() {
        if (videoEventCode != null && videoEventCode == RCRTCVideoEventCode.IN_INTERRUPTION || videoEventCode ==
                RCRTCVideoEventCode.END_CAMERA_ERROR_UNKNOWN) {
            onlyopenCamera(null);
        }
    }

    /**
     * Guards against registering reportListener twice with the engine.
     */
    boolean registerStatus = false;

    /**
     * Registers the single shared reportListener. It is called from initRTC, and it can be called
     * again after leaving because leaving resets the flag.
     */
    public void registerStatusReportListener() {
        // The flag is cleared when either leveRoom unregisters the listener, so a later call here
        // registers it again.
        if (registerStatus) {
            return;
        }
        engine.registerStatusReportListener(reportListener);
        registerStatus = true;
    }


    /**
     * 收到的音视频帧
     */
    private boolean isFristReceive;
    /**
     * One-shot flags for the first zero-loss receive and send logs; nothing resets them, so each
     * message fires at most once per helper instance.
     */
    private boolean isFistSend;
    /**
     * 视频丢包率是否正常
     */
    private boolean isPacketLossNormal;
    /**
     * Turns periodic engine stats into UI callbacks. isPacketLossNormal starts false, so the first
     * video entry with loss 2 or below fires onVideoState(true). For example, receive losses of 0,
     * 1, 5 and 2 across reports fire true, nothing, false and then true.
     */
    private IRCRTCStatusReportListener reportListener = new IRCRTCStatusReportListener() {
        @Override
        public void onConnectionStats(final StatusReport statusReport) {
            super.onConnectionStats(statusReport);
            // Video receive stats, one entry per key; each non-null entry can flip the shared loss
            // flag.
            if (statusReport.statusVideoRcvs.size() > 0) {
                for (Map.Entry<String, StatusBean> entry : statusReport.statusVideoRcvs.entrySet()) {
                    StatusBean value = entry.getValue();
                    if (value != null) {
                        // The first receive entry with exactly 0 loss logs its bitrate once
                        // through onErorLog, directly on the reporting thread.
                        if (value.packetLostRate == 0 && !isFristReceive) {
                            isFristReceive = true;
                            if (liveCallBack != null) {
                                liveCallBack.onErorLog("firstReceive:" + value.bitRate);
                            }
                        }
                        // The threshold is inclusive: a loss rate of 2 still counts as normal, and
                        // 3 counts as degraded.
                        if (value.packetLostRate <= 2) {
                            if (!isPacketLossNormal) {
                                postUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (liveCallBack != null) {
                                            liveCallBack.onVideoState(true);
                                        }
                                    }
                                });
                            }
                            isPacketLossNormal = true;
                        } else {
                            if (isPacketLossNormal) {
                                postUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (liveCallBack != null) {
                                            liveCallBack.onVideoState(false);
                                        }
                                    }
                                });
                            }
                            isPacketLossNormal = false;
                        }
                    }
                }
            }

            // Video send stats update the same isPacketLossNormal flag as the receive loop, so
            // within one report the last entry examined decides the state, and a transition posts
            // onVideoState.
            if (statusReport.statusVideoSends.size() > 0) {
                for (Map.Entry<String, StatusBean> entry : statusReport.statusVideoSends.entrySet()) {
                    StatusBean value = entry.getValue();
                    if (value != null) {
                        // The first send entry with exactly 0 loss logs its bitrate once, as for
                        // receive.
                        if (value.packetLostRate == 0 && !isFistSend) {
                            isFistSend = true;
                            if (liveCallBack != null) {
                                liveCallBack.onErorLog("firstSend:" + value.bitRate);
                            }
                        }
                        if (value.packetLostRate <= 2) {
                            if (!isPacketLossNormal) {
                                postUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (liveCallBack != null) {
                                            liveCallBack.onVideoState(true);
                                        }
                                    }
                                });
                            }
                            isPacketLossNormal = true;
                        } else {
                            if (isPacketLossNormal) {
                                postUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (liveCallBack != null) {
                                            liveCallBack.onVideoState(false);
                                        }
                                    }
                                });
                            }
                            isPacketLossNormal = false;
                        }
                    }
                }
            }
            // Outgoing audio: only entries whose mediaType is "audio" and whose level is above 0
            // are forwarded, each in its own posted runnable.
            if (statusReport.statusAudioSends.size() > 0) {
                for (final Map.Entry<String, StatusBean> entry : statusReport.statusAudioSends.entrySet()) {
                    final StatusBean value = entry.getValue();
                    if (value != null) {
                        if (value.mediaType != null && value.mediaType.equals("audio")
                                && value.audioLevel > 0) {
                            if (liveCallBack != null) {
                                postUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        liveCallBack.onAudioState(value.uid, value.audioLevel);
                                    }
                                });
                            }
                        }
                    }
                }
            }
            // Incoming audio, with the same level filter as the send loop; each entry is forwarded
            // separately with its uid.
            if (statusReport.statusAudioRcvs.size() > 0) {
                for (final Map.Entry<String, StatusBean> entry : statusReport.statusAudioRcvs.entrySet()) {
                    final StatusBean value = entry.getValue();
                    if (value != null) {
                        if (value.mediaType.equals("audio") && value.audioLevel > 0) {
                            if (liveCallBack != null) {
                                postUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        liveCallBack.onAudioState(value.uid, value.audioLevel);
                                    }
                                });
                            }
                        }
                    }
                }
            }

        }

        @Override
        public void reportLiveAudioStates(final List<RCRTCLiveAudioState> list) {
            super.reportLiveAudioStates(list);
            log("reportLiveAudioStates:" + list);
            if (liveCallBack != null) {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (RCRTCLiveAudioState data : list) {
                            liveCallBack.onAudioState(data.userId, data.audioLevel);
                        }
                    }
                });
            }
        }

    };

    /**
     * A no-op when the resolution is unchanged. The field is stored only when a default stream
     * exists, so if the stream is missing the request is dropped and a later call with the same
     * value is still applied. The frame rate is always reset to 15 fps.
     */
    public void setVideoResolution(RCRTCParamsType.RCRTCVideoResolution videoResolution) {
        if (this.videoResolution == videoResolution) {
            return;
        }
        if (engine.getDefaultVideoStream() != null) {
            RCRTCVideoStreamConfig.Builder builder = RCRTCVideoStreamConfig.Builder.create();
            this.videoResolution = videoResolution;
            builder.setVideoResolution(videoResolution);
            builder.setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15);
            engine.getDefaultVideoStream().setVideoConfig(builder.build());
        }
    }

    /**
     * Configures the default camera stream: the current resolution, 15 fps, the frame listener,
     * mirror off and the tiny stream disabled. If the engine has no default stream yet, it retries
     * every 100 ms until one appears or the activity finishes.
     */
    private void initDefaultStream() {
        RCRTCVideoStreamConfig.Builder builder = RCRTCVideoStreamConfig.Builder.create();
        builder.setVideoResolution(videoResolution);
        builder.setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15);
        if (engine.getDefaultVideoStream() != null) {
            engine.getDefaultVideoStream().setVideoConfig(builder.build());
            engine.getDefaultVideoStream().setVideoFrameListener(videoFrameListener);

            engine.getDefaultVideoStream().setPreviewMirror(mTextureMirror);
            engine.getDefaultVideoStream().enableTinyStream(false);
        } else {
            // Delayed retry; it stops once isFinish is true, so no loop outlives the activity.
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    initDefaultStream();
                }
            }, 100);
        }
    }

    /**
     * True from a successful join until leaveRoom succeeds.
     */
    public boolean isJoinRoom() {
        return mRcrtcRoom != null;
    }

    /**
     * 切换推流镜像
     */
    public void switchPushMirror() {
        log("switchPushMirror");
        // A manual toggle only lasts until the next camera start or switch, when setDefaultMirror
        // sets the flag from the camera facing.
        mTextureMirror = !mTextureMirror;
        if (engine.getDefaultVideoStream() != null) {
            engine.getDefaultVideoStream().setPreviewMirror(mTextureMirror);
        }
    }

    /**
     * 麦克风是否开启
     */
    public boolean isMicEnable() {
        // False before initRTC. After that it is the inverse of isMute, which reports unmuted when
        // there is no audio stream, so a missing stream reads as enabled.
        if (engine == null) {
            return false;
        }
        return !isMute();
    }

    /**
     * 打开关闭麦克风
     */
    public void enableMicrophone(boolean enable) {
        if (engine == null) {
            return;
        }
        // Enabling the microphone means unmuting the default audio stream; without an audio stream
        // nothing changes.
        setMute(!enable);
    }

    /**
     * 扬声器是否开启
     */
    public boolean isSpeakEnable() {
        // Cached value only; see speakEnable for what updates it.
        return speakEnable;
    }

    /**
     * The cache is updated before the engine call; a later route-change callback can overwrite it
     * with the real route.
     */
    public void enableSpeaker(boolean enable) {
        if (engine == null) {
            return;
        }
        log("enableSpeaker:" + enable);
        speakEnable = enable;
        engine.enableSpeaker(enable);
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        if (engine == null) {
            return;
        }
        // Does nothing without a default stream. On a successful switch the reported boolean is
        // stored, then setDefaultMirror re-reads the facing from the stream and resets the mirror.
        RCRTCCameraOutputStream defaultVideoStream = engine.getDefaultVideoStream();
        if (defaultVideoStream == null) {
            return;
        }
        defaultVideoStream.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean b) {
                isFrontCamera = b;
                setDefaultMirror();
                log("Live:switchCamera:onCameraSwitchDone:" + b);
            }

            @Override
            public void onCameraSwitchError(String s) {
                log("Live:switchCamera:onCameraSwitchError:" + s);
            }
        });
    }

    /**
     * Stops capture on the default stream; used by both leave paths and safe to call before
     * initRTC.
     */
    public void stopCamera() {
        if (engine == null || engine.getDefaultVideoStream() == null) {
            return;
        }
        engine.getDefaultVideoStream().stopCamera();
        log("Live:switchCamera:stopCamera:");
    }

    /**
     * 关闭隐藏人脸框
     */
    public void bindFaceView(RelativeLayout view) {
        // Binds the face overlay container to the frame listener and starts with it hidden.
        videoFrameListener.bindView(view);
        showFaceView(false);
    }

    /**
     * Delegates to the frame listener, which must not have been cleared by leaving.
     */
    public void showFaceView(boolean show) {
        videoFrameListener.show(show);
    }

    /**
     * Forwards the visibility listener to the frame listener, under the same precondition as
     * showFaceView.
     */
    public void addFaceVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener onSystemUiVisibilityChangeListener) {
        videoFrameListener.addFaceVisibilityChangeListener(onSystemUiVisibilityChangeListener);
    }

    /**
     * Forwards the error listener to the frame listener.
     */
    public void setOnErrorLinstener(RTCVideoOutputFrameListener.OnErrorLinstener linstener) {
        videoFrameListener.setOnErrorLinstener(linstener);
    }

    /**
     * Teardown with a result. Unlike leveRoom(), it leaves the audio route manager and its
     * listener in place. mRcrtcRoom is cleared only on leave success, and callBack gets onSuccess
     * or onError on the main looper.
     */
    public void leveRoom(final CallBack callBack) {
        if (mRcrtcRoom != null) {
            mRcrtcRoom.unregisterRoomListener();
        }
        engine.unregisterStatusReportListener();
        registerStatus = false;
        if (videoFrameListener != null) {
            videoFrameListener.clear();
        }
        // Cleared even if it was already null, so later face-view calls need a new initRTC.
        videoFrameListener = null;
        stopCamera();
        if (engine != null) {
            engine.unregisterEventListener();
        }
        // Result callbacks are posted and therefore dropped if the activity finished meanwhile.
        RCRTCEngine.getInstance().leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                mRcrtcRoom = null;
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
            }
        });
        // Runs right after the leave request is issued, while mRcrtcRoom is still set, so the PK
        // rooms can still be enumerated from it.
        leaveOtherRoom(null);
    }

    /**
     * Full teardown without a result: it also detaches and un-initialises the audio route manager.
     * postUIThread calls it when an SDK result arrives after the activity finished.
     */
    public void leveRoom() {
        log("leveRoom:");
        RCRTCAudioRouteManager.getInstance().setOnAudioRouteChangedListener(null);
        RCRTCAudioRouteManager.getInstance().unInit();
        if (mRcrtcRoom != null) {
            mRcrtcRoom.unregisterRoomListener();
        }
        engine.unregisterStatusReportListener();
        registerStatus = false;
        if (videoFrameListener != null) {
            videoFrameListener.clear();
            videoFrameListener = null;
        }
        stopCamera();
        if (engine != null) {
            engine.unregisterEventListener();
        }
        // Only success clears mRcrtcRoom; a failure is ignored, and the room reference is kept.
        RCRTCEngine.getInstance().leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                mRcrtcRoom = null;
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {

            }
        });
        // Issued while mRcrtcRoom is still set, as in the overload with a callback.
        leaveOtherRoom(null);
    }

    /**
     * Requires a main room. For each PK room id it unsubscribes the user with that same id and
     * then leaves the room, so callBack fires once per room. A null id list falls back to
     * rcrtcOtherRoom; an empty list does nothing, and callBack never fires.
     */
    public void leaveOtherRoom(final CallBack callBack) {
        log("leaveOtherRoom");
        if (mRcrtcRoom == null) {
            return;
        }
        List<String> otherRoomIds = mRcrtcRoom.getOtherRoomIds();
        if (otherRoomIds != null) {
            for (String da : otherRoomIds) {
                log("leaveOtherRoom:unplayRemoteRTCUser");
                // The room id is used as the user id, matching the PK convention in onUserJoined
                // and setPKOtherMute.
                unplayRemoteRTCUser(da);
                RCRTCEngine.getInstance().leaveOtherRoom(da, true, new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        log("leaveOtherRoom:onSuccess dds");
                        if (rcrtcOtherRoom != null) {
                            rcrtcOtherRoom.unregisterOtherRoomEventsListener();
                        }
                        // Cleared after any room's leave succeeds, whichever id was left.
                        rcrtcOtherRoom = null;
                        postUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        postUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onError();
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Fallback when the main room reports no other room ids: it leaves the remembered PK
            // room, if any.
            if (rcrtcOtherRoom != null) {
                RCRTCEngine.getInstance().leaveOtherRoom(rcrtcOtherRoom.getRoomId(), true, new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        log("leaveOtherRoom:onSuccess111");
                        if (rcrtcOtherRoom != null) {
                            rcrtcOtherRoom.unregisterOtherRoomEventsListener();
                        }
                        rcrtcOtherRoom = null;
                        postUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        postUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onError();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 开启关闭CDN推流
     */
    public void enableInnerCDN(boolean enable, final CallBack callBack) {
        // Requires live info from publishDefaultLiveStreams or switchToBroadcaster; otherwise it
        // returns without calling callBack.
        if (mLiveInfo == null) {
            return;
        }
        mLiveInfo.enableInnerCDN(enable, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                log("enableInnerCDN:onSuccess");
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                // Logs both the error name and its numeric value before posting onError.
                log("enableInnerCDN:onFailed:" + rtcErrorCode.name() + " " + rtcErrorCode.getValue());
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
            }
        });
    }

    /**
     * 订阅远端用户已发布的资源
     *
     * @return 是否能播放
     */
    public boolean playRemoteRTCUser(String u, int index) {
        log("playRemoteRTCUser:" + u);
        // A negative index is rejected before any lookup, so callers can pass an invalid slot to
        // mean "don't play".
        if (index < 0) {
            return false;
        }
        if (mRcrtcRoom == null) {
            return false;
        }
        // The main room is searched first, then the PK room; the method returns false if neither
        // knows the user.
        RCRTCRemoteUser remoteUser = mRcrtcRoom.getRemoteUser(u);
        if (remoteUser == null) {
            log("当前房间未找到流:" + u);
            if (rcrtcOtherRoom == null) {
                return false;
            }
            remoteUser = rcrtcOtherRoom.getRemoteUser(u);
            if (remoteUser == null) {
                log("Other房间未找到流:" + u);
                return false;
            }
        }
        List<RCRTCInputStream> streams = new ArrayList<>();
        // Each video stream is set to the NORMAL stream type. A view is created and reported with
        // the index only if the stream has none, so repeated calls reuse the first view and do not
        // notify again.
        for (RCRTCInputStream s : remoteUser.getStreams()) {
            if (s.getMediaType() == RCRTCMediaType.VIDEO) {
                RCRTCVideoInputStream rs = (RCRTCVideoInputStream) s;
                rs.setStreamType(RCRTCStreamType.NORMAL);
                log("Play:" + rs.getStreamId());
                if (rs.getVideoView() == null) {
                    RCRTCVideoView view = getLoacalView();
                    rs.setVideoView(view);
                    if (liveCallBack != null) {
                        liveCallBack.onPlayRTCView(view, index);
                    }
                }
            }
        }
        // Audio streams are subscribed along with video, so the list holds every stream the user
        // publishes.
        streams.addAll(remoteUser.getStreams());
        // A user with no published streams yields false and no request.
        if (streams.size() == 0) {
            return false;
        }
        // Subscribes through the main room's local user, even for a user found in the PK room.
        // Results are only logged, so a true return means the request was sent, not that playback
        // started.
        mRcrtcRoom.getLocalUser().subscribeStreams(streams, new IRCRTCResultDataCallback<List<RCRTCInputStream>>() {
            @Override
            public void onSuccess(List<RCRTCInputStream> rcrtcInputStreams) {

            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                log("subscribeStreams onFailed:" + rtcErrorCode);
            }

            @Override
            public void onFailed(List<RCRTCInputStream> list, RTCErrorCode rtcErrorCode) {
                log("subscribeStreams onFailed:" + rtcErrorCode);
            }
        });
        return true;
    }

    public void unplayRemoteRTCUser(String u) {
        if (mRcrtcRoom == null) {
            return;
        }
        // Users are looked up in the main room first, then in the PK room; if found in neither,
        // the method returns without a request.
        RCRTCRemoteUser remoteUser = mRcrtcRoom.getRemoteUser(u);
        if (remoteUser == null) {
            if (rcrtcOtherRoom != null) {
                remoteUser = rcrtcOtherRoom.getRemoteUser(u);
            }
            if (remoteUser == null) {
                return;
            }
        }
        // Every stream of the user is unsubscribed; views assigned by playRemoteRTCUser are not
        // detached here.
        List<RCRTCInputStream> streams = new ArrayList<>();
        streams.addAll(remoteUser.getStreams());
        if (streams.size() == 0) {
            return;
        }
        mRcrtcRoom.getLocalUser().unsubscribeStreams(streams, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                log("unsubscribeStreams:onSuccess");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                log("unsubscribeStreams:onFailed:" + rtcErrorCode.getValue());
            }
        });
    }

    /**
     * Writes under the RongHelper tag and mirrors the line to the callback on the caller's thread.
     */
    private void log(String msg) {
        LogUtils.i("RongHelper", msg);
        if (liveCallBack != null) {
            liveCallBack.onErorLog("live:" + msg);
        }
    }

    /**
     * Pulls the room's current CDN stream on demand. Unlike the onPublishCDNStream event, it does
     * not check joinRoleISANC.
     */
    public void onPlayCdnStream() {
        if (mRcrtcRoom == null) {
            return;
        }
        log("onPlayCdnStream");
        onCdnStream(mRcrtcRoom.getCDNStream());
    }

    /**
     * Room type follows hasCamera (audio-video or audio-only live), and the role follows isOwner
     * (broadcaster or audience). joinRoleISANC is set before the request, so it keeps that value
     * even if the join fails.
     */
    public void joinRoom(final boolean isOwner, boolean hasCamera, String roomId, final CallBack callBack) {
        log("joinRoom:" + isOwner + "  " + hasCamera);
        this.joinRoleISANC = isOwner;
        // 配置房间参数
        RCRTCRoomConfig config = RCRTCRoomConfig.Builder.create()
                .setRoomType(hasCamera ? RCRTCRoomType.LIVE_AUDIO_VIDEO : RCRTCRoomType.LIVE_AUDIO)
                .setLiveRole(isOwner ? RCRTCLiveRole.BROADCASTER : RCRTCLiveRole.AUDIENCE)
                .build();
        // 加入房间
        RCRTCEngine.getInstance().joinRoom(roomId, config, new IRCRTCResultDataCallback<RCRTCRoom>() {
            @Override
            public void onSuccess(RCRTCRoom rcrtcRoom) {
                // The room is stored and its listener registered before success is posted, so room
                // events already reach roomEventsListener when the caller sees onSuccess.
                mRcrtcRoom = rcrtcRoom;
                // 注册房间事件回调
                mRcrtcRoom.registerRoomListener(roomEventsListener);
                log("joinRoom:onSuccess");
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                // Kept for getJoinErrorCode and isJoin50007.
                joinErrorCode = rtcErrorCode;
                log("joinRoom:onFailed:" + rtcErrorCode.getReason() + ":" + rtcErrorCode.getValue());
                // Posted before the recovery branches below, so in the ILLEGALSTATE recovery case
                // callBack receives onError and then onSuccess.
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
                // When the signal server is not connected, RongHelper is re-initialised with the
                // application context and the failure toast is still shown.
                if (rtcErrorCode.getValue() == RTCErrorCode.RongRTCCodeSignalServerNotConnect.getValue()) {
                    RongHelper.getInstance().init(AppContext.getInstance());
                } else if (rtcErrorCode.getValue() == RTCErrorCode.ILLEGALSTATE.getValue()) {
                    // When the engine is already in a room, that room is adopted and registered as
                    // if the join had succeeded, and no toast is shown.
                    if (engine.getRoom() != null) {
                        mRcrtcRoom = engine.getRoom();
                        // 注册房间事件回调
                        mRcrtcRoom.registerRoomListener(roomEventsListener);
                        postUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            }
                        });
                        return;
                    }
                    // When the flag is true the toast is skipped; it is consulted only in the
                    // ILLEGALSTATE branch when the engine has no room.
                    if (isShowJoinError) {
                        return;
                    }
                }
                showToast("加入房间失败:" + rtcErrorCode.getValue());
            }
        });
    }

    /**
     * Read only in the ILLEGALSTATE branch of joinRoom; it defaults to showing the toast.
     */
    private boolean isShowJoinError=false;


    public void setShowJoinError(boolean showJoinError) {
        isShowJoinError = showJoinError;
    }

    /**
     * Returns "" when no join has failed, otherwise "value:reason" of the last failure.
     */
    public String getJoinErrorCode(){
        if (joinErrorCode==null){
            return "";
        }
        return joinErrorCode.getValue()+":"+joinErrorCode.getReason();
    }


    /**
     * True only when the last recorded join failure was ILLEGALSTATE.
     */
    public boolean isJoin50007(){
        if (joinErrorCode==null){
            return false;
        }
        return joinErrorCode.getValue()==RTCErrorCode.ILLEGALSTATE.getValue();
    }

    /**
     * Reflects the last successful publish or switch to audience.
     */
    public boolean isPush() {
        return isPush;
    }

    /**
     * 发布资源到当前房间
     */
    public void publishDefaultLiveStreams(final CallBack callBack) {
        // Without a room it returns and callBack is never called. Success stores the live info
        // that enableInnerCDN needs and sets isPush; failure also shows a toast with the error
        // value.
        if (mRcrtcRoom == null) {
            return;
        }
        log("publishDefaultLiveStreams");
        mRcrtcRoom.getLocalUser().publishDefaultLiveStreams(new IRCRTCResultDataCallback<RCRTCLiveInfo>() {
            @Override
            public void onSuccess(RCRTCLiveInfo rcrtcLiveInfo) {
                mLiveInfo = rcrtcLiveInfo;
                isPush = true;
                log("publishDefaultLiveStreams:onSuccess");
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                log("publishDefaultLiveStreams:" + rtcErrorCode.getReason() + ":" + rtcErrorCode.getValue());
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
                showToast("发布资源失败:" + rtcErrorCode.getValue());
            }
        });
    }

    /**
     * Starts capture without attaching a view (openCamera adds the view). On success, cheakFront
     * aligns the facing and the mirror before callBack is posted.
     */
    public void onlyopenCamera(final CallBack callBack) {
        if (engine == null) {
            return;
        }
        if (engine.getDefaultVideoStream() == null) {
            return;
        }
        engine.getDefaultVideoStream().startCamera(new IRCRTCResultDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                log("开启摄像头:" + aBoolean + ":");
                cheakFront();
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                log("开启摄像头失败:" + rtcErrorCode.getValue());
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
            }
        });
    }

    /**
     * If the camera started on the front, only the mirror is reset; otherwise a switch is
     * requested, and its done handler resets the mirror.
     */
    private void cheakFront() {
        isFrontCamera = engine.getDefaultVideoStream().isFrontCamera();
        if (isFrontCamera) {
            setDefaultMirror();
        } else {
            switchCamera();
        }
    }
    /**
     * Mirror follows the facing: a front camera gives false and a back camera gives true, and the
     * value is applied to the preview.
     */
    private void setDefaultMirror() {
        isFrontCamera = engine.getDefaultVideoStream().isFrontCamera();
        if (isFrontCamera) {
            mTextureMirror = false;
        } else {
            mTextureMirror = true;
        }
        if (engine.getDefaultVideoStream() != null) {
            engine.getDefaultVideoStream().setPreviewMirror(mTextureMirror);
        }
    }

    /**
     * The camera start is asynchronous, but the new local view is attached to the default stream
     * immediately, before startCamera reports a result.
     */
    public void openCamera(final CallBack back) {
        onlyopenCamera(back);
        RCRTCVideoView view = getLoacalView();
        if (engine.getDefaultVideoStream() != null) {
            engine.getDefaultVideoStream().setVideoView(view);
        }
    }

    /**
     * Each call builds a new view on the bound activity with aspect-fill scaling, so views are
     * never shared between streams.
     */
    private RCRTCVideoView getLoacalView() {
        // 创建属于需求界面中的视图View
        RCRTCVideoView videoView = new RCRTCVideoView(activity);
        // 设置视图窗口的缩放模式
        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        return videoView;
    }

    /**
     * 切换成主播
     */
    public void switchToBroadcaster(final CallBack callBack) {
        // Without a room it returns and callBack is never called. The extra argument is null. On
        // success joinRoleISANC and isPush are left unchanged.
        if (mRcrtcRoom == null) {
            return;
        }
        mRcrtcRoom.getLocalUser().switchToBroadcaster(null, new IRCRTCSwitchRoleDataCallback<RCRTCLiveInfo>() {
            @Override
            public void onSuccess(RCRTCLiveInfo rcrtcLiveInfo) {
                // Refreshes the live info used for CDN control. On failure a log line is written
                // and callBack.onError is posted.
                mLiveInfo = rcrtcLiveInfo;
                log("switchToBroadcaster onSuccess");
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onKicked() {
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                log("switchToBroadcaster onFailed" + rtcErrorCode.getValue());
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
            }


        });
    }

    /**
     * 切换成观众
     */
    public void switchToAudience(final CallBack callBack) {
        if (mRcrtcRoom == null) {
            return;
        }
        // Success clears joinRoleISANC and isPush, so CDN streams announced afterwards are played
        // again; mLiveInfo is kept.
        mRcrtcRoom.getLocalUser().switchToAudience(new IRCRTCSwitchRoleCallback() {
            @Override
            public void onSuccess() {
                log("switchToAudience onSuccess");
                joinRoleISANC = false;
                isPush = false;
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
                log("switchToAudience onSuccess end");

            }

            @Override
            public void onKicked() {
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                log("switchToAudience onFailed" + rtcErrorCode.getValue());
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the view that openCamera attached; it expects the engine and its default stream to
     * exist.
     */
    public View getDefaultVideoView() {
        return (View) engine.getDefaultVideoStream().getVideoView();
    }

    /**
     * Shown on the main looper; it is dropped, and the room is left, when the activity has already
     * finished.
     */
    public void showToast(final String msg) {
        postUIThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Does nothing without a room or a stream. The view is created and handed over only when a
     * callback is set, but the subscription is sent either way.
     */
    private void onCdnStream(final RCRTCCDNInputStream inputStream) {
        if (mRcrtcRoom == null) {
            return;
        }
        if (inputStream != null) {
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    // 对 CDN 流进行渲染，自定义内部 view
                    if (liveCallBack != null) {
                        RCRTCVideoView view = getLoacalView();
                        inputStream.setVideoView(view);
                        liveCallBack.onPlayCDNView(view);
                    }
                    log("onCdnStream:" + inputStream + "   " + inputStream.getType().name() + "  " + inputStream.getUri() + "--");
                    // 订阅 CDN 流
                    mRcrtcRoom.getLocalUser().subscribeStream(inputStream, new IRCRTCResultCallback() {
                        @Override
                        public void onSuccess() {

                            log("onCdnStream:onSuccess");
                        }

                        @Override
                        public void onFailed(RTCErrorCode rtcErrorCode) {
                            showToast("订阅 CDN 流失败：" + rtcErrorCode.getValue());
                            log("订阅 CDN 流失败：" + rtcErrorCode.getValue());
                        }
                    });
                }
            });
        }
    }

    /**
     * 加入另一个房间
     */
    public void joinOtherRoom(String roomId, final CallBack callBack) {
        // Requires the main room. On success the PK room and a new listener are stored before
        // callBack is posted, so the PK user's join is picked up automatically.
        if (mRcrtcRoom == null) {
            return;
        }
        log("joinOtherRoom:" + roomId);
        engine.joinOtherRoom(roomId, new IRCRTCResultDataCallback<RCRTCOtherRoom>() {
            @Override
            public void onSuccess(RCRTCOtherRoom rcrtcOtherRoom1) {
                log("joinOtherRoom:onSuccess");
                rcrtcOtherRoom = rcrtcOtherRoom1;
                otherRoomEventsListener = new RCRTCOtherRoomEventsListener() {
                    @Override
                    public void onUserJoined(RCRTCOtherRoom rcrtcOtherRoom, final RCRTCRemoteUser remoteUser) {
                        super.onUserJoined(rcrtcOtherRoom, remoteUser);
                        // Skips users arriving after the PK room was left.
                        if (LiveRoomHelper.this.rcrtcOtherRoom == null) {
                            return;
                        }
                        postUIThread(new Runnable() {
                            @Override
                            public void run() {
                                RCRTCOtherRoom otherRoom = LiveRoomHelper.this.rcrtcOtherRoom;
                                // Re-read on the main looper because leaveOtherRoom may clear the
                                // field in between. Only a user whose id equals the room id is
                                // played, at index 1.
                                if (otherRoom != null && remoteUser.getUserId().equals(otherRoom.getRoomId())) {
                                    playRemoteRTCUser(remoteUser.getUserId(), 1);
                                }
                            }
                        });
                    }
                };
                rcrtcOtherRoom1.registerOtherRoomEventsListener(otherRoomEventsListener);
                log("joinOtherRoom:onSuccess:registerOtherRoomEventsListener");
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                log("joinOtherRoom:onFailed:" + rtcErrorCode.getValue());
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
            }
        });
    }

    /**
     * 麦克风是否禁用或开启
     */
    public boolean isMute() {
        // Reports false (not muted) when the engine has no default audio stream.
        RCRTCMicOutputStream defaultAudioStream = engine.getDefaultAudioStream();
        if (defaultAudioStream != null) {
            return defaultAudioStream.isMute();
        }
        return false;
    }

    /**
     * 禁用或开启麦克风
     */
    public void setMute(boolean mute) {
        // Does nothing without a default audio stream; the log line is written only when mute is
        // applied.
        RCRTCMicOutputStream defaultAudioStream = engine.getDefaultAudioStream();
        if (defaultAudioStream != null) {
            defaultAudioStream.mute(mute);
            log("setMuteL" + mute);
        }
    }

    /**
     * The PK user is looked up by the room id. Only that user's incoming audio streams are muted,
     * on this device only; video and other users are untouched.
     */
    public void setPKOtherMute(boolean mute) {
        if (rcrtcOtherRoom == null) {
            return;
        }
        String roomId = rcrtcOtherRoom.getRoomId();
        RCRTCRemoteUser pkUser = rcrtcOtherRoom.getRemoteUser(roomId);
        if (pkUser == null) {
            return;
        }
        List<RCRTCInputStream> streams = pkUser.getStreams();
        if (streams != null && streams.size() > 0) {
            for (RCRTCInputStream st : streams) {
                if (st.getMediaType() == RCRTCMediaType.AUDIO) {
                    st.mute(mute);
                }
            }
        }
    }

    /**
     * 发出PK请求，等待对方响应
     *
     * @param roomId 被邀请的房间号
     * @param extra  请求时携带的扩展信息（可选传入）
     */
    public void requestJoinOtherRoom(String roomId, String extra, final CallBack callBack) {
        // The room id is passed as both the room and the user to invite, following the PK
        // convention. Callbacks are posted only when callBack is non-null.
        if (mRcrtcRoom == null) {
            return;
        }
        mRcrtcRoom.getLocalUser().requestJoinOtherRoom(roomId, roomId, true, extra, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                log("requestJoinOtherRoom:onSuccess:");
                if (callBack != null) {
                    postUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                log("requestJoinOtherRoom:onFailed:" + rtcErrorCode.getValue());
                if (callBack != null) {
                    postUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * 取消 PK
     */
    public void cancelRequestJoinOtherRoom(String roomId, final CallBack callBack) {
        // Same room-as-user convention, with an empty extra string. Results are posted only to a
        // non-null callBack.
        if (mRcrtcRoom == null) {
            return;
        }
        mRcrtcRoom.getLocalUser().cancelRequestJoinOtherRoom(roomId, roomId, "", new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    postUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                if (callBack != null) {
                    postUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * 响应 PK
     */
    public void responseJoinOtherRoom(String roomId, final boolean agree, final CallBack callBack) {
        // Sends the agree or refuse answer with a fixed "extra" string, using the same
        // room-as-user convention.
        if (mRcrtcRoom == null) {
            return;
        }
        mRcrtcRoom.getLocalUser().responseJoinOtherRoom(
                roomId, roomId, agree, true, "extra", new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        log("responseJoinOtherRoom:onSuccess");
                        if (callBack != null) {
                            postUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        log("responseJoinOtherRoom:onFailed:" + rtcErrorCode.getValue());
                        if (callBack != null) {
                            postUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onError();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 房间事件监听
     */
    private RCRTCRoomEventsListener roomEventsListener = new RCRTCRoomEventsListener() {

        // joinRoleISANC is read when the posted runnable runs, so a role switch made in between
        // decides whether the CDN stream is played.
        @Override
        public void onPublishCDNStream(final RCRTCCDNInputStream stream) {
            super.onPublishCDNStream(stream);
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    // 观众才播放 CDN 流
                    if (!joinRoleISANC) {
                        onCdnStream(stream);
                    }
                }
            });
        }

        // Both leave and offline map to onUseOff. The callback is checked again inside the
        // runnable because it can be replaced before the post runs.
        @Override
        public void onUserLeft(final RCRTCRemoteUser remoteUser) {
            super.onUserLeft(remoteUser);
            log("onUserLeft:" + remoteUser.getUserId());
            if (liveCallBack != null) {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (liveCallBack != null) {
                            liveCallBack.onUseOff(remoteUser.getUserId());
                        }
                    }
                });
            }
        }

        // Same handling as onUserLeft, so the UI cannot tell an offline user from a departed one.
        @Override
        public void onUserOffline(final RCRTCRemoteUser remoteUser) {
            super.onUserOffline(remoteUser);
            log("onUserOffline:" + remoteUser.getUserId());
            if (liveCallBack != null) {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (liveCallBack != null) {
                            liveCallBack.onUseOff(remoteUser.getUserId());
                        }
                    }
                });
            }
        }

        // Only notifies; subscribing needs a separate playRemoteRTCUser call.
        @Override
        public void onRemoteUserPublishResource(final RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams) {
            super.onRemoteUserPublishResource(remoteUser, streams);
            if (liveCallBack != null) {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (liveCallBack != null) {
                            liveCallBack.onPushRTC(remoteUser.getUserId());
                        }
                    }
                });
            }
        }

        @Override
        public void onUnpublishLiveStreams(List<RCRTCInputStream> streams) {
            super.onUnpublishLiveStreams(streams);
        }

        // The invite is forwarded with the room and the nickname; the id argument is dropped.
        @Override
        public void onRequestJoinOtherRoom(final String room, String id, final String nickname) {
            super.onRequestJoinOtherRoom(room, id, nickname);
            if (liveCallBack != null) {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        liveCallBack.onPKInvite(room, nickname);
                    }
                });
            }
        }

        // Refusals are dropped here, so the UI hears only of accepted PK responses, through
        // onPkAgree.
        @Override
        public void onResponseJoinOtherRoom(String room, String userId, final String agreeRoom, String inviterUserId, boolean
                isAgreed, String extra) {
            super.onResponseJoinOtherRoom(room, userId, agreeRoom, inviterUserId, isAgreed, extra);
            if (!isAgreed) {
                return;
            }
            if (liveCallBack != null) {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        liveCallBack.onPkAgree(agreeRoom);
                    }
                });
            }
        }

        // Logs the user id and forwards the first frame; width, height and media type are not
        // passed on.
        @Override
        public void onFirstRemoteVideoFrame(final String userId, String mediaType, int width, int height) {
            super.onFirstRemoteVideoFrame(userId, mediaType, width, height);
            log("onFirstRemoteVideoFrame:" + userId);
            if (liveCallBack != null) {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        liveCallBack.onFirstVideoFrame(userId);
                    }
                });
            }
        }

    };
}
