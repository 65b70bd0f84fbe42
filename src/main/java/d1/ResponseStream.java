/*
 * Adapts a DataReader to InputStream so stream-based code can read it.
 */
package d1;

import java.io.IOException;
import java.io.InputStream;

import data.DataReader;

/** InputStream over a DataReader. */
public final class ResponseStream extends InputStream {
    final DataReader reader;

    public ResponseStream(DataReader reader) {
        this.reader = reader;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // Masking with 0xFF keeps a data byte of 0xFF as 255, so it is not mistaken for the end
        // marker -1.
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero length returns 0 without calling the reader. Otherwise the reader's count, or -1,
        // passes through unchanged.
        return length == 0 ? 0 : reader.read(buffer, offset, length);
    }
}
