package channel;

import java.nio.ByteBuffer;

/** Message codec: encodeMessage encodes, decodeMessage decodes. */
public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
