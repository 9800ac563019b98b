// Stand-in for RongCloud RTC 5.x (not served): audio and video parameter enums.
package cn.rongcloud.rtc.base;

public class RCRTCParamsType {

    public enum AECMode {
        AEC_MODE2
    }

    public enum NSMode {
        NS_MODE3
    }

    public enum NSLevel {
        NS_VERYHIGH
    }

    /** Why the server kicked the user; the stand-in never kicks. */
    public enum RCRTCKickedReason {
    }

    public enum RCRTCVideoFps {
        Fps_15
    }

    public enum RCRTCVideoResolution {
        RESOLUTION_360_640, RESOLUTION_720_1280
    }
}
