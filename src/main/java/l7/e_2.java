package l7;

import android.content.Context;

/** Holds the context that l7.l_2 instances are made with. */
public final class e_2 {
    public final Context a;

    public e_2(Context a) {
        this.a = a;
    }
}
