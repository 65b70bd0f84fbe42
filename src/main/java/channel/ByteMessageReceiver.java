package channel;

import java.nio.ByteBuffer;
import messaging.ReplyHandle;

/** Handles binary messages arriving on one channel. */
public interface ByteMessageReceiver {
    void handleMessage(ByteBuffer message, ReplyHandle reply);
}
