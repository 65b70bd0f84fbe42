package binders;

import android.content.Context;

/** Keeps a context for a binding of the given kind (3: Custom Tabs service). */
public final class ContextBinder {
    public final Context context;
    public final int kind;

    public ContextBinder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
