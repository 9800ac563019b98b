// Stand-in for RongCloud RTC 5.x (not served): engine settings (kept; the stand-in encodes and reports nothing).
package cn.rongcloud.rtc.api;

/**
 * Values are stored but never read, while the RongCloud engine applies this config in init.
 */
public class RCRTCConfig {
    private boolean mHardwareDecoder;
    private boolean mHardwareEncoder;
    private int mStatusReportInterval;

    public static class Builder {
        private final RCRTCConfig mConfig = new RCRTCConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder enableHardwareDecoder(boolean enable) {
            mConfig.mHardwareDecoder = enable;
            return this;
        }

        public Builder enableHardwareEncoder(boolean enable) {
            mConfig.mHardwareEncoder = enable;
            return this;
        }

        public Builder setStatusReportInterval(int millis) {
            mConfig.mStatusReportInterval = millis;
            return this;
        }

        public RCRTCConfig build() {
            return mConfig;
        }
    }
}
