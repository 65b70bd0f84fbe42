package l7;

import android.content.Context;

/** An object bound to a context (made by PluginBridge.create()). */
public final class ContextBoundObject {
    public final Context context;

    public ContextBoundObject(Context context) {
        this.context = context;
    }
}
