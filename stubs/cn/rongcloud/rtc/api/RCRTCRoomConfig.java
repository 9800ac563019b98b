// Stand-in for RongCloud RTC 5.x (not served): how to join a room; the room type decides whether the camera is
// published with the microphone.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RCRTCRoomType;

public class RCRTCRoomConfig {
    RCRTCRoomType mRoomType = RCRTCRoomType.LIVE_AUDIO_VIDEO;
    RCRTCLiveRole mLiveRole = RCRTCLiveRole.BROADCASTER;

    public static class Builder {
        private final RCRTCRoomConfig mConfig = new RCRTCRoomConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder setRoomType(RCRTCRoomType roomType) {
            mConfig.mRoomType = roomType;
            return this;
        }

        public Builder setLiveRole(RCRTCLiveRole liveRole) {
            mConfig.mLiveRole = liveRole;
            return this;
        }

        public RCRTCRoomConfig build() {
            return mConfig;
        }
    }
}
