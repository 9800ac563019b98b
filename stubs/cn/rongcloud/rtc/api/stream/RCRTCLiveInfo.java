// Stand-in for RongCloud RTC 5.x (not served): handle of a published live session. The stand-in runs no CDN; the
// inner-CDN switch is kept and reported as done.
package cn.rongcloud.rtc.api.stream;

import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;

public class RCRTCLiveInfo {
    private boolean mInnerCDN;

    public void enableInnerCDN(boolean enable, final IRCRTCResultCallback callback) {
        mInnerCDN = enable;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
