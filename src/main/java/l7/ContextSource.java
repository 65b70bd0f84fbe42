package l7;

import android.content.Context;

/** Holds the context that l7.ContextBoundObject instances are made with. */
public final class ContextSource {
    public final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }
}
