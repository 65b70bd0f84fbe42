/*
 * Decodes big-endian integers from byte arrays.
 */
package bits;

public final class ByteReader {
    /** The big-endian int at position. */
    public static int readInt(byte[] data, int position) {
        // Masking with 0xFF stops sign extension; bytes 00 00 01 00 give 256.
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }
}
