package webpay;

import android.content.Context;

/** Local web-pay package: its context, installed dir, download dir, and whether an update is in progress. */
public final class LocalWebPayManager {
    public final Context context;
    public final String installDir;
    public final String downloadDir;
    public volatile boolean updating;

    public LocalWebPayManager(Context context, String installDir, String downloadDir) {
        this.context = context;
        this.installDir = installDir;
        this.downloadDir = downloadDir;
    }
}
