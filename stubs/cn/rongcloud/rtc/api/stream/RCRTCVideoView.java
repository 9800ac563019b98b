// Stand-in for RongCloud RTC 5.x (not served): the view the app creates for a video stream.
package cn.rongcloud.rtc.api.stream;

import android.content.Context;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;

public class RCRTCVideoView extends RCRTCBaseView {

    public RCRTCVideoView(Context context) {
        super(context);
    }

    /** Size of the rendered picture; with no picture there is nothing to resize. */
    public void setVideoSize(int width, int height) {
    }
}
