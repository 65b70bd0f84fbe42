package webpay;

import android.content.Context;

/** Local web-pay package: a = context, c = installed dir, e = download dir, i = update in progress. */
public final class LocalWebPayManager {
    public final Context a;
    public final String c;
    public final String e;
    public volatile boolean i;

    public LocalWebPayManager(Context context, String installDir, String downloadDir) {
        a = context;
        c = installDir;
        e = downloadDir;
    }
}
