package channel;

import java.io.ByteArrayOutputStream;

/** Growing byte buffer the codecs write into. */
public class ByteOutput extends ByteArrayOutputStream {
}
