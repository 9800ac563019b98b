/*
 * Turns events of the current RTC room into log lines tagged RongHelper, all sent through
 * showToast, which only logs and shows nothing on screen. User presence and mute events build a
 * message around the remote user's id. Stream, cross-room and role-switch events log only the
 * callback name. The cross-room and role-switch handlers run the base implementation before
 * logging.
 */
package com.prideren.rightchat.rong.linstener;

import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCLiveRole;

import com.prideren.rightchat.utils.LogUtils;

import java.util.List;

public class RCRTCRoomEventsListener extends IRCRTCRoomEventsListener {


    public RCRTCRoomEventsListener() {

    }


    @Override
    public void onRemoteUserPublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams) {
        showToast("onRemoteUserPublishResource");
    }

    @Override
    public void onRemoteUserUnpublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams) {
        showToast("onRemoteUserUnpublishResource");

    }

    @Override
    public void onUserJoined(RCRTCRemoteUser user) {
        // getUserId is called directly on the argument, so a null user would throw
        // NullPointerException before anything is logged.
        showToast("用户 " + user.getUserId() + " 加入房间");
    }

    @Override
    public void onUserLeft(RCRTCRemoteUser user) {
        showToast("用户 " + user.getUserId() + " 离开房间");
    }

    @Override
    public void onUserOffline(RCRTCRemoteUser user) {
        showToast("用户 " + user.getUserId() + " 离线退出");
    }

    @Override
    public void onRemoteUserMuteVideo(RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute) {
        // The mute flag chooses which of the two words goes between the user id and the device
        // name; true picks the first, false the second.
        showToast("用户 " + remoteUser.getUserId() + (mute ? " 关闭" : " 打开") + "摄像头");

    }

    @Override
    public void onRemoteUserMuteAudio(RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute) {
        // Same pattern as the video handler, with the microphone wording as the device name.
        showToast("用户 " + remoteUser.getUserId() + (mute ? " 关闭" : " 打开") + "麦克风");
    }

    /**
     * Writes to LogUtils.i with the fixed tag RongHelper, whatever the caller is.
     */
    public void showToast(String s) {
        LogUtils.i("RongHelper", s);
    }

    @Override
    public void onRequestJoinOtherRoom(String srcRoomId, String dstRoomId, String remoteUserId) {
        // The base behaviour runs first, so the log line appears only after it returns without
        // throwing.
        super.onRequestJoinOtherRoom(srcRoomId, dstRoomId, remoteUserId);
        showToast("onRequestJoinOtherRoom");

    }

    @Override
    public void onResponseJoinOtherRoom(String srcRoomId, String dstRoomId, String remoteUserId, String description, boolean agree, String token) {
        super.onResponseJoinOtherRoom(srcRoomId, dstRoomId, remoteUserId, description, agree, token);
        showToast("onResponseJoinOtherRoom");

    }

    @Override
    public void onSwitchRole(String agreeUserId, RCRTCLiveRole role) {
        super.onSwitchRole(agreeUserId, role);
        showToast("onSwitchRole");

    }

    @Override
    public void onPublishLiveStreams(List<RCRTCInputStream> streams) {
        showToast("onPublishLiveStreams");

    }

    @Override
    public void onUnpublishLiveStreams(List<RCRTCInputStream> streams) {
        showToast("onUnpublishLiveStreams");

    }
}
