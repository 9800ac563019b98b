/*
 * Turns player state changes and errors into Handler messages: what is 1 for a state and 2 for an
 * error, and arg1 carries the enum's getValue().
 */
package cn.rongcloud.rtc.media.player.utils;

import android.os.Handler;
import android.os.Message;

import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerError;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerState;

/**
 * 播放器消息传递帮助
 *
 */
public class MediaPlayerUtils {

    /**
     * 播放状态变化
     */
    public static void stateChanged(Handler mMediaPlayerStateHandler, RCRTCMediaPlayerState state) {
        // A null handler drops the event silently and no message is built.
        if (mMediaPlayerStateHandler == null) {
            return;
        }
        Message message = new Message();
        message.what = 1;
        message.arg1 = state.getValue();
        // sendMessage only queues the message, so the handler's thread processes it after this
        // call returns.
        mMediaPlayerStateHandler.sendMessage(message);
    }

    /**
     * 播放过程出错
     */
    public static void notifyError(Handler mMediaPlayerStateHandler, RCRTCMediaPlayerError error) {
        if (mMediaPlayerStateHandler == null) {
            return;
        }
        Message message = new Message();
        message.what = 2;
        message.arg1 = error.getValue();
        mMediaPlayerStateHandler.sendMessage(message);
    }
}
