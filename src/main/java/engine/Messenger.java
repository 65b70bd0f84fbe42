package engine;

import channel.ByteMessageReceiver;
import java.nio.ByteBuffer;
import messaging.ReplyHandle;

/** Binary messenger between the platform side and Dart: messages go by channel name. */
public interface Messenger {
    void send(String channel, ByteBuffer message, ReplyHandle callback);

    void setMessageHandler(String channel, ByteMessageReceiver handler);
}
