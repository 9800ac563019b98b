// Stand-in for RongCloud RTC 5.x (not served): events of another room joined for PK.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.api.RCRTCOtherRoom;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

import java.util.List;

public abstract class IRCRTCOtherRoomEventsListener {

    public abstract void onUserJoined(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser);

    public abstract void onUserLeft(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser);

    public abstract void onUserOffline(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser);

    public abstract void onRemoteUserPublishResource(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams);

    public abstract void onRemoteUserUnpublishResource(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams);

    public abstract void onRemoteUserMuteAudio(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute);

    public abstract void onRemoteUserMuteVideo(RCRTCOtherRoom room, RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute);

    public abstract void onLeaveRoom(RCRTCOtherRoom room, int reason);

    public void onKickedByServer(RCRTCOtherRoom room) {
    }
}
