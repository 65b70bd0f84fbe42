package client;

import android.content.Context;

/** Dependency module that provides the application context. */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
