/*
 * Connects one named channel on a Messenger to a CallHandler. Each incoming message is decoded by
 * codec into a CallInfo, and the handler answers through a MethodResult whose callbacks each
 * encode and send one reply. If the handler throws a RuntimeException, an error envelope is sent
 * in its place.
 */
package channel;

import android.util.Log;
import channels.CallCodec;
import channels.CallHandler;
import channels.CallInfo;
import engine.Messenger;

/** Method channel: decodes incoming calls for its handler and encodes the handler's result. */
public final class MethodChannelWrapper {
    public final Messenger messenger;
    public final String name;
    public final CallCodec codec;

    public MethodChannelWrapper(Messenger messenger, String name, CallCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Installs the call handler; null removes it. */
    public void setMethodCallHandler(CallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            // Decoding runs before the try block, so a malformed call throws out of this lambda
            // instead of being answered with an error envelope.
            CallInfo call = codec.decodeCall(message);
            try {
                handler.onMethodCall(call, new n9.MethodResult() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccess(result));
                    }

                    @Override
                    public void notImplemented() {
                        // An unknown method is answered with a null reply instead of an encoded
                        // envelope.
                        reply.reply(null);
                    }

                    @Override
                    public void error(String code, String errorMessage, Object details) {
                        reply.reply(codec.encodeError(code, errorMessage, details));
                    }
                });
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                // Replies with code "error", the exception message, and the stack trace as
                // details, so the caller still gets an answer when the handler throws.
                reply.reply(codec.encodeError("error", e.getMessage(), Log.getStackTraceString(e)));
            }
        });
    }
}
