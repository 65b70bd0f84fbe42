package data;

import java.io.IOException;

/** A source of bytes read in sequence; read returns -1 at the end. */
public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
