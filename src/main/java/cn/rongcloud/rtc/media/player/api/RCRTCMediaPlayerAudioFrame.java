/*
 * Holds one block of audio bytes from the media player together with the channel count, sample
 * rate and sample width needed to read it.
 */
package cn.rongcloud.rtc.media.player.api;

public class RCRTCMediaPlayerAudioFrame {
    private final byte[] bytes;
    private final int channels;
    private final int sampleRate;
    /**
     * The default of 2 is always overwritten, because the only constructor assigns the passed
     * value.
     */
    private int bytesPerSample = 2;

    public RCRTCMediaPlayerAudioFrame(byte[] bytes, int channels, int sampleRate, int bytesPerSample) {
        this.bytes = bytes;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bytesPerSample = bytesPerSample;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }
}
