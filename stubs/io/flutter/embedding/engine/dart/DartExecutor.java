// Stand-in for the Flutter engine's DartExecutor (its binary messenger): routes each message by channel name to the handler registered under that name and hands back its reply; no handler answers null.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import channel.ByteMessageReceiver;
import engine.Messenger;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import messaging.ReplyHandle;

public final class DartExecutor implements Messenger {
    private final Map<String, ByteMessageReceiver> handlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, ReplyHandle callback) {
        ReplyHandle reply = callback != null ? callback : answer -> { };
        ByteMessageReceiver handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        try {
            handler.handleMessage(message, reply);
        } catch (RuntimeException e) {
            Log.e("DartMessenger", "Uncaught exception in binary message listener", e);
            reply.reply(null);
        }
    }

    /** Names of the channels that have a handler. */
    public java.util.Set<String> channels() {
        return new java.util.TreeSet<>(handlers.keySet());
    }

    @Override
    public void setMessageHandler(String channel, ByteMessageReceiver handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
