// Stand-in for RongCloud RTC 5.x (not served): error codes passed to onFailed.
package cn.rongcloud.rtc.base;

public enum RTCErrorCode {
    /** The IM connection (signal server) is not connected, so no user id is known. */
    RongRTCCodeSignalServerNotConnect(50002, "signal server not connected"),
    /** The call does not fit the current state (already in a room, not in a room, ...). */
    ILLEGALSTATE(50007, "illegal state");

    private final int mValue;
    private final String mReason;

    RTCErrorCode(int value, String reason) {
        mValue = value;
        mReason = reason;
    }

    public int getValue() {
        return mValue;
    }

    public String getReason() {
        return mReason;
    }
}
