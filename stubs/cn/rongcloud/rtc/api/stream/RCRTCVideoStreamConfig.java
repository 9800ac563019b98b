// Stand-in for RongCloud RTC 5.x (not served): camera stream settings (kept, no video is captured).
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCVideoStreamConfig {
    private RCRTCParamsType.RCRTCVideoResolution mResolution;
    private RCRTCParamsType.RCRTCVideoFps mFps;

    public static class Builder {
        private final RCRTCVideoStreamConfig mConfig = new RCRTCVideoStreamConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder setVideoResolution(RCRTCParamsType.RCRTCVideoResolution resolution) {
            mConfig.mResolution = resolution;
            return this;
        }

        public Builder setVideoFps(RCRTCParamsType.RCRTCVideoFps fps) {
            mConfig.mFps = fps;
            return this;
        }

        public RCRTCVideoStreamConfig build() {
            return mConfig;
        }
    }
}
