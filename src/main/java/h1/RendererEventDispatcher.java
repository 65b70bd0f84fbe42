package h1;

import android.os.Handler;

import f1.ComponentListener;

/** Renderer event dispatcher: events for listener are posted on handler (none when handler is null). */
public final class RendererEventDispatcher {
    public final Handler handler;
    public final ComponentListener listener;

    public RendererEventDispatcher(Handler handler, ComponentListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
