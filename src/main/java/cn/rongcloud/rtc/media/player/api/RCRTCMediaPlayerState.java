/*
 * Player lifecycle states, each with a fixed int value that can be turned back into a constant.
 */
package cn.rongcloud.rtc.media.player.api;

public enum RCRTCMediaPlayerState {
    //初始态
    IDE(0),
    //呼叫openAPI后的状态，此过程应该在回调中收到OPEN_COMPLETED消息，如果失败则state为FAILED
    OPENING(1),
    //媒体输出源打开成功的状态，此时状态可调用播放器接口
    OPEN_COMPLETED(2),
    //播放输出
    PLAYING(3),
    //当前在暂停状态
    PAUSE(4),
    //播放失败状态
    FAILED(5)
    ;

    int val;

    public int getValue() {
        return val;
    }

    RCRTCMediaPlayerState(int val) {
        this.val = val;
    }

    /**
     * Scans the constants in order; an unmatched value, for example 7 or -1, falls back to IDE,
     * the same constant as 0.
     */
    public static RCRTCMediaPlayerState getState(int val) {
        for (RCRTCMediaPlayerState state : RCRTCMediaPlayerState.values()) {
            if (val == state.val) {
                return state;
            }
        }
        return IDE;
    }
}
