/*
 * Holds one shared zero-length array, which ByteScanner starts with.
 */
package media;

public final class Bytes {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
}
