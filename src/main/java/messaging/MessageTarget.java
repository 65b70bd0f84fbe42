package messaging;

import android.os.Handler;

/** A click relay: sends what=1 with payload to handler. */
public final class MessageTarget {
    public final Handler handler;
    public final Object payload;

    public MessageTarget(Handler handler, Object payload) {
        this.handler = handler;
        this.payload = payload;
    }
}
