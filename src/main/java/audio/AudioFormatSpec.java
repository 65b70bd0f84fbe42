/*
 * Immutable sample rate, channel count and encoding of an audio stream; NOT_SET uses -1 for all
 * three.
 */
package audio;

public final class AudioFormatSpec {
    public static final AudioFormatSpec NOT_SET = new AudioFormatSpec(-1, -1, -1);

    public final int sampleRate, channelCount, encoding;

    public AudioFormatSpec(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }
}
