/*
 * Mutable holder for one stream's audio and video parameters, filled through its setters and read
 * through the RCRTCMediaInfo getters. Numeric fields start at 0 and mStreamType starts as null.
 * clear() can zero the numbers for reuse, and toString writes every field.
 */
package cn.rongcloud.rtc.media.player.impl;

import cn.rongcloud.rtc.media.player.api.RCRTCMediaInfo;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerStreamType;

public class RCRTCMediaInfoImpl extends RCRTCMediaInfo {
    /**
     * Not touched by clear, so a reused object keeps its previous stream type.
     */
    private RCRTCMediaPlayerStreamType mStreamType;
    private int mAudioSampleRate;
    /**
     * Stored as a long although the sample rate is an int; values are kept as given without
     * checks.
     */
    private long mAudioChannels;
    private long mAudioBitRate;
    private int mVideoFrameRate;
    private long mVideoBitRate;
    private int mVideoWidth;
    private int mVideoHeight;

    public RCRTCMediaInfoImpl(){
    }

    @Override
    public int getAudioSampleRate() {
        return mAudioSampleRate;
    }

    @Override
    public long getAudioChannels() {
        return mAudioChannels;
    }

    @Override
    public long getAudioBitRate() {
        return mAudioBitRate;
    }

    @Override
    public int getVideoFrameRate() {
        return mVideoFrameRate;
    }

    @Override
    public long getVideoBitRate() {
        return mVideoBitRate;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setAudioSampleRate( int sampleRate){
        mAudioSampleRate = sampleRate;
    }

    public void setAudioChannels( long channels){
        mAudioChannels = channels;
    }

    /**
     * Stored unchanged, with no unit conversion or range check, like every setter here.
     */
    public void setAudioBitRate(long kb_s){
        mAudioBitRate = kb_s;
    }

    public void setVideoFrameRate(int fps){
        mVideoFrameRate = fps;
    }

    public void setVideoBitRate(long kb_s){
        mVideoBitRate = kb_s;
    }

    public void setVideoWidth(int width){
        mVideoWidth = width;
    }

    public void setVideoHeight(int height){
        mVideoHeight = height;
    }

    @Override
    public RCRTCMediaPlayerStreamType getStreamType() {
        return mStreamType;
    }

    public void setStreamType(RCRTCMediaPlayerStreamType streamType){
        mStreamType = streamType;
    }

    /**
     * Zeroes all seven numeric fields but leaves mStreamType, so after clear toString still shows
     * the old type.
     */
    public void clear(){
        setAudioSampleRate(0);
        setAudioChannels(0);
        setAudioBitRate(0);
        setVideoFrameRate(0);
        setVideoBitRate(0);
        setVideoWidth(0);
        setVideoHeight(0);
    }

    @Override
    public String toString() {
        // A freshly built object prints "RCRTCMediaInfoImpl{StreamType=null, AudioSampleRate=0,
        // ...}", with each remaining field also 0.
        StringBuilder infoString = new StringBuilder();
        infoString.append("RCRTCMediaInfoImpl{").
                append("StreamType=").append(mStreamType).append(", ").
                append("AudioSampleRate=").append(mAudioSampleRate).append(", ").
                append("AudioChannels=").append(mAudioChannels).append(", ").
                append("AudioBitRate=").append(mAudioBitRate).append(", ").
                append("VideoFrameRate=").append(mVideoFrameRate).append(", ").
                append("VideoBitRate=").append(mVideoBitRate).append(", ").
                append("VideoWidth=").append(mVideoWidth).append(", ").
                append("VideoHeight=").append(mVideoHeight).append("}");
        return infoString.toString();
    }
}
