package media;

/** Reads bits most significant first from b. */
public final class BitReader {
    public byte[] b;
    final int limit;
    int bit;

    public BitReader(byte[] data, int limit) {
        this.b = data;
        this.limit = limit;
    }

    public void q(int bitPosition) {
        bit = bitPosition;
    }

    public int i(int count) {
        int value = 0;
        for (int k = 0; k < count; k++, bit++) {
            value = value << 1 | (b[bit >> 3] >> (7 - (bit & 7))) & 1;
        }
        return value;
    }

    public void t(int count) {
        bit += count;
    }
}
