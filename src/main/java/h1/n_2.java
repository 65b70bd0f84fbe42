package h1;

import android.os.Handler;

import f1.ComponentListener;

/** Renderer event dispatcher: events for b are posted on a (none when a is null). */
public final class n_2 {
    public final Handler a;
    public final ComponentListener b;

    public n_2(Handler a, ComponentListener b) {
        this.a = a;
        this.b = b;
    }
}
