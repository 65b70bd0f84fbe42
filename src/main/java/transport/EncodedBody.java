package transport;

import encoding.EncodingName;

/** An event payload in one encoding. */
public final class EncodedBody {
    public final EncodingName encoding;
    public final byte[] bytes;

    public EncodedBody(EncodingName encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
