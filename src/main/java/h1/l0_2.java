package h1;

/** Audio track configuration. */
public final class l0_2 {
    public final int encoding, sampleRate, channelConfig;

    public l0_2(int encoding, int sampleRate, int channelConfig) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
    }
}
