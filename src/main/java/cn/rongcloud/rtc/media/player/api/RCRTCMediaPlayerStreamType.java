/*
 * Kinds of media stream, each with an int code that maps back to its constant.
 */
package cn.rongcloud.rtc.media.player.api;

public enum RCRTCMediaPlayerStreamType {
    // 未知流
    UNKNOWN(0),
    // 音频
    AUDIO(1),
    // 视频
    VIDEO(2),
    ;


    public int index;

    RCRTCMediaPlayerStreamType(int index){
        this.index = index;
    }

    /**
     * Any unmatched code, for example 5, yields UNKNOWN, the same constant as code 0.
     */
    public static RCRTCMediaPlayerStreamType getMediaType(int index) {
        for (RCRTCMediaPlayerStreamType e : RCRTCMediaPlayerStreamType.values()) {
            if (index == e.index) {
                return e;
            }
        }
        return UNKNOWN;
    }
}
