/*
 * Error codes reported by the media player, each with a fixed int value that can be turned back
 * into a constant.
 */
package cn.rongcloud.rtc.media.player.api;

public enum RCRTCMediaPlayerError {
    // 未知的播放器错误
    UNKNOWN(-1),
    // 无错误，成功结果
    NONE(0),
    // 播放地址为空
    URL_CANNOT_EMPTY(1),
    // 播放器内部错误
    INTERNAL_ERROR(2),
    // 播放器已释放
    DESTROYED(3),
    // 视频流中断
    VIDEO_INTERRUPT(4),
    // 播放状态错误，在open方法调用时，播放器状态必须为IDLE，否则会返回该错误
    ONLY_PLAYER_IDLE_CALLS_OPEN_METHOD(5),
    // 底层异常关闭
    SERVER_DIED(6),
    // 参数不合法
    PARAMS_ILLEGAL(7);


    private int index;
    RCRTCMediaPlayerError(int index) {
        this.index = index;
    }
    public int getValue() {
        return this.index;
    }


    /**
     * Scans the constants in order and returns the first one whose value matches. Any unmatched
     * code, for example 9, maps to UNKNOWN, the same constant as -1.
     */
    public static RCRTCMediaPlayerError getMediaPlayerError(int index) {
        for (RCRTCMediaPlayerError e : RCRTCMediaPlayerError.values()) {
            if (index == e.getValue()) {
                return e;
            }
        }
        return UNKNOWN;
    }
}
