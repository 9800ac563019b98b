// Stand-in for RongCloud RTC 5.x (not served): the user itself in a joined room: publishes the engine's default
// streams (the camera only in LIVE_AUDIO_VIDEO rooms), subscribes to remote streams, switches live
// role and sends PK invitations to a member of another room. Results come on the main thread;
// calls made after leaving the room fail with ILLEGALSTATE.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCSwitchRoleDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RCRTCRoomType;
import cn.rongcloud.rtc.base.RTCErrorCode;

import java.util.ArrayList;
import java.util.List;

public class RCRTCLocalUser extends RCRTCUser {
    final RCRTCEngine mEngine;
    private final RCRTCRoomType mRoomType;
    private RCRTCLiveRole mLiveRole;
    private final RCRTCLiveInfo mLiveInfo = new RCRTCLiveInfo();
    RCRTCRoom mRoom;

    RCRTCLocalUser(String userId, RCRTCEngine engine, RCRTCRoomConfig config) {
        super(userId);
        mEngine = engine;
        mRoomType = config.mRoomType;
        mLiveRole = config.mLiveRole;
    }

    public void publishDefaultLiveStreams(final IRCRTCResultDataCallback<RCRTCLiveInfo> callback) {
        final boolean published = publishDefault();
        RCRTCEngine.post(() -> {
            if (published) {
                callback.onSuccess(mLiveInfo);
            } else {
                callback.onFailed(RTCErrorCode.ILLEGALSTATE);
            }
        });
    }

    private boolean publishDefault() {
        if (!mRoom.isJoined() || mEngine.getDefaultAudioStream() == null) {
            return false;
        }
        List<RCRTCOutputStream> streams = new ArrayList<>();
        streams.add(mEngine.getDefaultAudioStream());
        if (mRoomType == RCRTCRoomType.LIVE_AUDIO_VIDEO) {
            streams.add(mEngine.getDefaultVideoStream());
        }
        mRoom.publish(streams);
        return true;
    }

    /**
     * The config argument is ignored in this stub, unlike the SDK, which uses it to set up the
     * switch to broadcaster.
     */
    public void switchToBroadcaster(Object config, final IRCRTCSwitchRoleDataCallback<RCRTCLiveInfo> callback) {
        final boolean published = publishDefault();
        if (published) {
            mLiveRole = RCRTCLiveRole.BROADCASTER;
        }
        RCRTCEngine.post(() -> {
            if (published) {
                callback.onSuccess(mLiveInfo);
            } else {
                callback.onFailed(RTCErrorCode.ILLEGALSTATE);
            }
        });
    }

    public void switchToAudience(final IRCRTCSwitchRoleCallback callback) {
        final boolean joined = mRoom.isJoined();
        if (joined) {
            mRoom.unpublishAll();
            mLiveRole = RCRTCLiveRole.AUDIENCE;
        }
        RCRTCEngine.post(() -> {
            if (joined) {
                callback.onSuccess();
            } else {
                callback.onFailed(RTCErrorCode.ILLEGALSTATE);
            }
        });
    }

    /** Subscribes; each video stream that has a view then reports its first frame (size 0x0). */
    public void subscribeStreams(final List<RCRTCInputStream> streams,
                                 final IRCRTCResultDataCallback<List<RCRTCInputStream>> callback) {
        if (!mRoom.isJoined()) {
            RCRTCEngine.post(() -> callback.onFailed(streams, RTCErrorCode.ILLEGALSTATE));
            return;
        }
        RCRTCEngine.post(() -> callback.onSuccess(streams));
        for (final RCRTCInputStream stream : streams) {
            if (stream instanceof RCRTCVideoInputStream && ((RCRTCVideoInputStream) stream).getVideoView() != null) {
                // The event is sent at once after subscribing because no media flows here, unlike
                // the SDK, which reports it when the first remote frame arrives.
                mRoom.send(l -> l.onFirstRemoteVideoFrame(stream.getUserId(), stream.getTag(), 0, 0));
            }
        }
    }

    /**
     * Nothing is subscribed in this stub, and the result depends only on whether the room is still
     * joined, unlike the SDK, which sets up the subscription.
     */
    public void subscribeStream(RCRTCInputStream stream, IRCRTCResultCallback callback) {
        RCRTCEngine.result(callback, mRoom.isJoined() ? null : RTCErrorCode.ILLEGALSTATE);
    }

    public void unsubscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        RCRTCEngine.result(callback, mRoom.isJoined() ? null : RTCErrorCode.ILLEGALSTATE);
    }

    /** Invites member userId of room roomId, who gets onRequestJoinOtherRoom(my room, me, extra). */
    public void requestJoinOtherRoom(String roomId, String userId, boolean autoMix, final String extra,
                                     IRCRTCResultCallback callback) {
        RCRTCRoom invitee = RCRTCRoom.find(roomId, userId);
        if (invitee != null && mRoom.isJoined()) {
            invitee.send(l -> l.onRequestJoinOtherRoom(mRoom.mRoomId, getUserId(), extra));
        }
        RCRTCEngine.result(callback, invitee != null && mRoom.isJoined() ? null : RTCErrorCode.ILLEGALSTATE);
    }

    /**
     * The invitee gets no event and extra is ignored in this stub, unlike the SDK, which passes
     * the cancellation on to the invitee.
     */
    public void cancelRequestJoinOtherRoom(String roomId, String userId, String extra, IRCRTCResultCallback callback) {
        boolean found = RCRTCRoom.find(roomId, userId) != null && mRoom.isJoined();
        RCRTCEngine.result(callback, found ? null : RTCErrorCode.ILLEGALSTATE);
    }

    /** Answers the inviter userId of room roomId, who gets onResponseJoinOtherRoom. */
    public void responseJoinOtherRoom(final String roomId, final String userId, final boolean agree, boolean autoMix,
                                      final String extra, IRCRTCResultCallback callback) {
        RCRTCRoom inviter = RCRTCRoom.find(roomId, userId);
        if (inviter != null && mRoom.isJoined()) {
            inviter.send(l -> l.onResponseJoinOtherRoom(roomId, userId, mRoom.mRoomId, getUserId(), agree, extra));
        }
        RCRTCEngine.result(callback, inviter != null && mRoom.isJoined() ? null : RTCErrorCode.ILLEGALSTATE);
    }
}
