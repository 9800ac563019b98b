/*
 * Public media player entry point that forwards every call unchanged to an RCMediaPlayerWrapper
 * created with it. It keeps no state of its own, so return codes, threading and listener handling
 * all come from the wrapper. Each instance owns a separate wrapper.
 */
package cn.rongcloud.rtc.media.player.api;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerAudioFrameListener;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerEventListener;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerVideoFrameListener;
import cn.rongcloud.rtc.media.player.impl.RCMediaPlayerWrapper;

import java.util.ArrayList;

public class RCRTCMediaPlayer implements IRCRTCMediaPlayer{

    /**
     * Final and set once in the constructor, so every call on this object reaches the same wrapper
     * for its whole life.
     */
    private final IRCRTCMediaPlayer mediaPlayer;
    public RCRTCMediaPlayer() {
        mediaPlayer = new RCMediaPlayerWrapper();
    }


    @Override
    public int open(String url) {
        // The int result is passed through exactly as the wrapper returns it. This class adds no
        // checks on the url, including null or empty values.
        return mediaPlayer.open(url);
    }

    @Override
    public int play() {
        return mediaPlayer.play();
    }

    @Override
    public int pause() {
        return mediaPlayer.pause();
    }

    @Override
    public void destroy() {
        // After destroy, later calls still go to the same wrapper, and what they return then
        // depends on the wrapper.
        mediaPlayer.destroy();
    }

    @Override
    public ArrayList<RCRTCMediaInfo> getStreamInfo() {
        return mediaPlayer.getStreamInfo();
    }

    @Override
    public void setVideoView(RCRTCBaseView baseView) {
        mediaPlayer.setVideoView(baseView);
    }

    @Override
    public void setRenderMode(RendererCommon.ScalingType mode) {
        mediaPlayer.setRenderMode(mode);
    }

    @Override
    public RCRTCBaseView getVideoView() {
        return mediaPlayer.getVideoView();
    }

    @Override
    public int setVolume(int volume) {
        return mediaPlayer.setVolume(volume);
    }

    @Override
    public int getVolume() {
        return mediaPlayer.getVolume();
    }

    @Override
    public void registerEventListener(RCRTCMediaPlayerEventListener listener) {
        mediaPlayer.registerEventListener(listener);
    }

    @Override
    public void unRegisterEventListener() {
        // Unregister methods take no argument, so each one clears whichever listener of that kind
        // the wrapper currently holds.
        mediaPlayer.unRegisterEventListener();
    }

    @Override
    public void registerVideoFrameListener(RCRTCMediaPlayerVideoFrameListener videoFrame) {
        mediaPlayer.registerVideoFrameListener(videoFrame);
    }

    @Override
    public void unRegisterVideoFrameListener() {
        mediaPlayer.unRegisterVideoFrameListener();
    }

    @Override
    public void registerAudioFrameListener(RCRTCMediaPlayerAudioFrameListener listener) {
        mediaPlayer.registerAudioFrameListener(listener);
    }

    @Override
    public void unRegisterAudioFrameListener() {
        mediaPlayer.unRegisterAudioFrameListener();
    }

}
