// Stand-in for RongCloud RTC 5.x (not served): a member of a room.
package cn.rongcloud.rtc.api;

public abstract class RCRTCUser {
    private final String mUserId;

    RCRTCUser(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
