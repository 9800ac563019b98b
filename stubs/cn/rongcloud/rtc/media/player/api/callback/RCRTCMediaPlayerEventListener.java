// Stand-in for RongCloud RTC 5.x (not served): media player events.
package cn.rongcloud.rtc.media.player.api.callback;

import cn.rongcloud.rtc.media.player.api.IRCRTCMediaPlayer;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerError;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerState;

public abstract class RCRTCMediaPlayerEventListener {

    public void onPlayerStateChanged(IRCRTCMediaPlayer mediaPlayer, RCRTCMediaPlayerState state, RCRTCMediaPlayerError error) {
    }

    public void onVideoSizeChanged(IRCRTCMediaPlayer mediaPlayer, int width, int height) {
    }

    public void onFirstVideoFrame(IRCRTCMediaPlayer mediaPlayer, int width, int height) {
    }

    public void onFirstAudioFrame(IRCRTCMediaPlayer mediaPlayer) {
    }

    public void onReceiveSEI(IRCRTCMediaPlayer mediaPlayer, String sei) {
    }
}
