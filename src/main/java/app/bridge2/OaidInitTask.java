/*
 * Carries a paused identifier request across the certificate refresh. It stores the flag, the
 * context, the refresh result and each switch, and run() feeds them back into
 * OaidHelper.requestIdentifiers unchanged.
 */
package app.bridge2;

import android.content.Context;

import callback.IdentityListener;

import java.util.concurrent.atomic.AtomicBoolean;

/** Posted on the main thread after the certificate refresh: resumes the request with its result. */
public final class OaidInitTask implements Runnable {
    /**
     * This is the same flag the first call set, so it is already true and requestIdentifiers will
     * not start another refresh even when certificate is null.
     */
    public final AtomicBoolean provisioningAttempted;
    public final Context context;
    /**
     * The certificate from the refresh, or null; with null the OAID is left out of the collected
     * identifiers.
     */
    public final String certificate;
    public final boolean oaidEnabled;
    public final boolean androidIdEnabled;
    public final boolean userAgentEnabled;
    public final boolean timeInfoEnabled;
    public final boolean debugEnabled;
    public final IdentityListener listener;

    public OaidInitTask(AtomicBoolean provisioningAttempted, Context context, String certificate, boolean oaidEnabled, boolean androidIdEnabled, boolean userAgentEnabled, boolean timeInfoEnabled, boolean debugEnabled, IdentityListener listener) {
        this.provisioningAttempted = provisioningAttempted;
        this.context = context;
        this.certificate = certificate;
        this.oaidEnabled = oaidEnabled;
        this.androidIdEnabled = androidIdEnabled;
        this.userAgentEnabled = userAgentEnabled;
        this.timeInfoEnabled = timeInfoEnabled;
        this.debugEnabled = debugEnabled;
        this.listener = listener;
    }

    @Override
    public void run() {
        OaidHelper.requestIdentifiers(provisioningAttempted, oaidEnabled, androidIdEnabled, context, userAgentEnabled, timeInfoEnabled, debugEnabled, listener, certificate);
    }
}
