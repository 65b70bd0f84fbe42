package app.auth;

import android.content.Context;

import app.sdk.IdInfoBase;

/** The quick-login SDK's context holder; it points the identifier store at the app context. */
public final class AuthnHelper {
    public final Context context;

    public AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
        IdInfoBase.context = this.context;
    }
}
