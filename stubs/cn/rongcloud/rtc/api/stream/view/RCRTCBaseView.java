// Stand-in for RongCloud RTC 5.x (not served): the view a video stream draws into; a plain black FrameLayout, as the
// stand-in carries no pictures.
package cn.rongcloud.rtc.api.stream.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import cn.rongcloud.rtc.api.RCRTCVideoStream;
import cn.rongcloud.rtc.core.EglBase;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.core.VideoFrame;

public class RCRTCBaseView extends FrameLayout {
    private RendererCommon.ScalingType mScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
    private RCRTCVideoStream mStream;

    public RCRTCBaseView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void init(EglBase.Context sharedContext, RCRTCVideoStream stream) {
        mStream = stream;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        mScalingType = scalingType;
    }

    public void onFrame(VideoFrame frame) {
    }
}
