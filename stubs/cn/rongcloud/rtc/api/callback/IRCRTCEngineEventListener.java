// Stand-in for RongCloud RTC 5.x (not served): engine events (local devices, kicks); the stand-in has no devices
// and never kicks, so it keeps the listener without calling it.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RCRTCAudioEventCode;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCVideoEventCode;

public abstract class IRCRTCEngineEventListener {

    public abstract void onKicked(String roomId, RCRTCParamsType.RCRTCKickedReason kickedReason);

    public void onLocalAudioEventNotify(RCRTCAudioEventCode audioEventCode) {
    }

    public void onLocalVideoEventNotify(RCRTCVideoEventCode videoEventCode) {
    }
}
