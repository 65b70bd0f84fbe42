package l1;

import android.net.Uri;

/** A media playlist loaded from m. */
public final class k_2 {
    public final Uri m;

    public k_2(Uri m) {
        this.m = m;
    }
}
