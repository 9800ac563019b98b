/*
 * Receives events from a secondary RTC room through the SDK's other-room listener base class. Most
 * callbacks are empty. Join, leave and publish events are passed as labels to showToast. The
 * kick-from-server callback defers to the base class.
 */
package com.prideren.rightchat.rong.linstener;

import cn.rongcloud.rtc.api.RCRTCOtherRoom;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.callback.IRCRTCOtherRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

import java.util.List;

public class RCRTCOtherRoomEventsListener extends IRCRTCOtherRoomEventsListener {
    @Override
    public void onLeaveRoom(RCRTCOtherRoom rcrtcOtherRoom, int i) {

    }

    @Override
    public void onUserOffline(RCRTCOtherRoom otherRoom, RCRTCRemoteUser remoteUser) {

    }

    @Override
    public void onKickedByServer(RCRTCOtherRoom rcrtcOtherRoom) {
        super.onKickedByServer(rcrtcOtherRoom);
    }

    @Override
    public void onUserJoined(RCRTCOtherRoom otherRoom, RCRTCRemoteUser remoteUser) {
        // The qualified this is the listener itself, so a subclass that overrides showToast
        // receives the "onUserJoined" label here.
        RCRTCOtherRoomEventsListener.this.showToast("onUserJoined");
    }

    @Override
    public void onUserLeft(RCRTCOtherRoom otherRoom, RCRTCRemoteUser remoteUser) {
        RCRTCOtherRoomEventsListener.this.showToast("onUserLeft");
    }

    @Override
    public void onRemoteUserMuteAudio(RCRTCOtherRoom otherRoom, RCRTCRemoteUser remoteUser, RCRTCInputStream inputStream, boolean mute) {

    }

    @Override
    public void onRemoteUserMuteVideo(RCRTCOtherRoom otherRoom, RCRTCRemoteUser remoteUser, RCRTCInputStream inputStream, boolean mute) {

    }

    @Override
    public void onRemoteUserPublishResource(RCRTCOtherRoom rcrtcOtherRoom, RCRTCRemoteUser rcrtcRemoteUser, List<RCRTCInputStream> list) {
        // Only the event name is forwarded; the stream list is ignored.
        RCRTCOtherRoomEventsListener.this.showToast("onRemoteUserPublishResource");
    }

    @Override
    public void onRemoteUserUnpublishResource(RCRTCOtherRoom otherRoom, RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams) {

    }


    /**
     * Empty in this class, so every label routed here has no effect unless a subclass overrides
     * it.
     */
    public void showToast(String s) {

    }
}
