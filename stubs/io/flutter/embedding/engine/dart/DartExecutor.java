// Stand-in for the Flutter engine's DartExecutor (its binary messenger): send goes to the Dart-side handler a run or test registered on the channel, handleMessageFromDart to the app's handler; each hands back its reply, and no handler answers null.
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
    private final Map<String, ByteMessageReceiver> dartHandlers = new HashMap<>();

    /** The app sends to Dart. */
    @Override
    public void send(String channel, ByteBuffer message, ReplyHandle callback) {
        deliver(dartHandlers.get(channel), message, callback);
    }

    /** Dart sends to the app, as the engine's handleMessageFromDart. */
    public void handleMessageFromDart(String channel, ByteBuffer message, ReplyHandle callback) {
        deliver(handlers.get(channel), message, callback);
    }

    private static void deliver(ByteMessageReceiver handler, ByteBuffer message, ReplyHandle callback) {
        ReplyHandle reply = callback != null ? callback : answer -> { };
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

    /** Registers the Dart side's handler of channel, as a run or test plays Dart. */
    public void setDartHandler(String channel, ByteMessageReceiver handler) {
        dartHandlers.put(channel, handler);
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
