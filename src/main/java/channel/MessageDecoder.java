package channel;

import java.nio.ByteBuffer;

/** Message codec: a encodes, b decodes. */
public interface MessageDecoder {
    ByteBuffer a(Object message);

    Object b(ByteBuffer message);
}
