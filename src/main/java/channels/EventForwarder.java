package channels;

import app.sdk.AuthnDispatcher;
import app.sdk.CompositeRecord;
import channel.MessageSink;
import engine.Messenger;
import java.util.concurrent.atomic.AtomicReference;

/** Sink of an event channel: sends each event as a success envelope while it is the active sink. */
public final class EventForwarder implements MessageSink {
    public final AuthnDispatcher handler;

    public EventForwarder(AuthnDispatcher handler) {
        this.handler = handler;
    }

    @Override
    public void success(Object event) {
        if (((AtomicReference<?>) handler.tertiary).get() != this) {
            return;
        }
        CompositeRecord channel = (CompositeRecord) handler.primary;
        ((Messenger) channel.messenger).send((String) channel.name, ((CallCodec) channel.codec).encodeSuccess(event), null);
    }
}
