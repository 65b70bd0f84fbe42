package messaging;

import java.nio.ByteBuffer;

/** Answers one binary message once; null means no answer. */
public interface ReplyHandle {
    void reply(ByteBuffer reply);
}
