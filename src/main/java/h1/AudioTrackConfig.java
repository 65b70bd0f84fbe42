/*
 * Immutable trio of audio encoding, sample rate and channel configuration, sent as the payload of
 * analytics event 1031.
 */
package h1;

/** Audio track configuration. */
public final class AudioTrackConfig {
    public final int encoding, sampleRate, channelConfig;

    public AudioTrackConfig(int encoding, int sampleRate, int channelConfig) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
    }
}
