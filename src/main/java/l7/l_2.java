package l7;

import android.content.Context;

/** An object bound to a context (made by PluginBridge.b()). */
public final class l_2 {
    public final Context a;

    public l_2(Context a) {
        this.a = a;
    }
}
