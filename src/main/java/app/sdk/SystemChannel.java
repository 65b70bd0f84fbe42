package app.sdk;

import app.auth.AuthDispatcher;
import channel.MessageCodec;
import channel.RequestHandler;
import engine.Messenger;
import reply.MessageReply;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Basic message channel: its messenger, name and codec. Also a request's outcome relay: the first
 * onSuccess/onFailure goes to the request callback, later ones are dropped.
 */
public final class SystemChannel implements RequestCallback {
    public Messenger messenger;
    public String name;
    public MessageCodec codec;
    RequestCallback callback;
    final AtomicBoolean reported = new AtomicBoolean();

    public SystemChannel(AuthnDispatcher dispatcher, ReportRequest report, RequestParams params, RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseData response) {
        if (!reported.getAndSet(true)) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(errors.ErrorResponses error) {
        if (!reported.getAndSet(true)) {
            callback.onFailure(error);
        }
    }

    public SystemChannel(int kind, Messenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends message; callback (may be null) gets the decoded answer. */
    public void send(Object message, MessageReply callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null : answer -> callback.reply(codec.decodeMessage(answer)));
    }

    /** Installs the message handler; null removes it. */
    public void setMessageHandler(RequestHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new AuthDispatcher(handler, this, 3, false));
    }
}
