package app.sdk;

import channel.StreamListener;
import channels.CallCodec;
import engine.Messenger;

/** Event channel: messenger, name and method codec. */
public final class CompositeRecord {
    public Object messenger;
    public Object name;
    public Object codec;

    public CompositeRecord(Messenger messenger, String name, CallCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Dependency-graph record (AuthnDispatcher.get): context, clock and lock guard in the three slots. */
    public CompositeRecord(android.content.Context context, time.TimeSource clock, sync.LockGuard guard) {
        this.messenger = context;
        this.name = clock;
        this.codec = guard;
    }

    /** Serves listen/cancel on this channel with handler; null removes it. */
    public void setStreamHandler(StreamListener handler) {
        ((Messenger) messenger).setMessageHandler((String) name, handler == null ? null : new AuthnDispatcher(this, handler));
    }
}
