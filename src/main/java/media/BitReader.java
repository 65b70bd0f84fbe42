/*
 * Reads bit fields across byte boundaries, starting at the current bit offset.
 */
package media;

/** Reads bits most significant first from data. */
public final class BitReader {
    public byte[] data;
    final int limit;
    int bit;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void setPosition(int bitPosition) {
        bit = bitPosition;
    }

    public int readBits(int count) {
        int value = 0;
        for (int k = 0; k < count; k++, bit++) {
            // Takes bit (7 - bit % 8) of byte bit / 8. For example, data[0] = 0b10110000 at bit 0
            // gives readBits(3) = 0b101 = 5. Counts above 32 keep only the last 32 bits.
            value = value << 1 | (data[bit >> 3] >> (7 - (bit & 7))) & 1;
        }
        return value;
    }

    public void skipBits(int count) {
        bit += count;
    }
}
