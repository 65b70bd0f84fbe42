/*
 * Wraps a DataReader and buffers every byte read while peeking, so later peeks reuse them.
 * peekPosition is the next peek offset within that buffer, and position is left unchanged by
 * peeking.
 */
package extractors;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import data.DataReader;
import extract.InputSource;

/** Input over a DataReader starting at position; peeked bytes are kept so peeking can restart at 0. */
public final class DefaultInput implements InputSource {
    final DataReader reader;
    final long length;
    public long position;
    public int peekPosition;
    /**
     * peekedLength counts the valid bytes in this buffer, which may be larger than that.
     */
    byte[] peeked = new byte[0];
    int peekedLength;

    public DefaultInput(DataReader reader, long position, long length) {
        this.reader = reader;
        this.position = position;
        this.length = length;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }

    /** Throws EOFException when the data ends first. */
    public void peekFully(byte[] target, int offset, int count) throws IOException {
        int end = peekPosition + count;
        // Growing to at least double keeps copying amortized. For example, a 10-byte buffer peeked
        // to end 12 grows to 20.
        if (end > peeked.length) peeked = Arrays.copyOf(peeked, Math.max(end, peeked.length * 2));
        // Loops because a read may return fewer bytes than asked. Bytes already read stay buffered
        // even if EOF is thrown.
        while (peekedLength < end) {
            int n = reader.read(peeked, peekedLength, end - peekedLength);
            if (n == -1) throw new EOFException();
            peekedLength += n;
        }
        System.arraycopy(peeked, peekPosition, target, offset, count);
        // Setting peekPosition back to 0 replays the same bytes without reading them again.
        peekPosition = end;
    }

    @Override
    public void peek(int offset, int length, byte[] target) {
        try {
            peekFully(target, offset, length);
        } catch (IOException e) {
            // Wraps the error because the interface method cannot throw IOException.
            throw new UncheckedIOException(e);
        }
    }
}
