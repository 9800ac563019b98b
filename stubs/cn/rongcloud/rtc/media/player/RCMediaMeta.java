// Stand-in for RongCloud RTC 5.x (not served): stream descriptions of the opened media.
package cn.rongcloud.rtc.media.player;

import java.util.ArrayList;

public class RCMediaMeta {
    public final ArrayList<IjkStreamMeta> mStreams = new ArrayList<>();

    public static class IjkStreamMeta {
        public String mType;
        public int mWidth;
        public int mHeight;
        public int mFpsNum;
        public int mFpsDen;
        public int mSampleRate;
        public long mChannelLayout;
    }
}
