// Stand-in for RongCloud RTC 5.x (not served): events of a joined room, delivered on the main thread to the
// listener registered at the time of delivery.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.stream.RCRTCCDNInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCLiveRole;

import java.util.List;

public abstract class IRCRTCRoomEventsListener {

    public abstract void onUserJoined(RCRTCRemoteUser remoteUser);

    public abstract void onUserLeft(RCRTCRemoteUser remoteUser);

    public abstract void onUserOffline(RCRTCRemoteUser remoteUser);

    public abstract void onRemoteUserPublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams);

    public abstract void onRemoteUserUnpublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams);

    public abstract void onRemoteUserMuteAudio(RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute);

    public abstract void onRemoteUserMuteVideo(RCRTCRemoteUser remoteUser, RCRTCInputStream stream, boolean mute);

    public abstract void onPublishLiveStreams(List<RCRTCInputStream> streams);

    public abstract void onUnpublishLiveStreams(List<RCRTCInputStream> streams);

    /** A member of another room invites this user: (inviter room id, inviter user id, extra). */
    public void onRequestJoinOtherRoom(String inviterRoomId, String inviterUserId, String extra) {
    }

    /** The invitee answered: (inviter room, inviter user, invitee room, invitee user, agreed, extra). */
    public void onResponseJoinOtherRoom(String inviterRoomId, String inviterUserId, String inviteeRoomId,
                                        String inviteeUserId, boolean agree, String extra) {
    }

    public void onSwitchRole(String userId, RCRTCLiveRole role) {
    }

    public void onPublishCDNStream(RCRTCCDNInputStream stream) {
    }

    public void onFirstRemoteVideoFrame(String userId, String tag, int width, int height) {
    }
}
