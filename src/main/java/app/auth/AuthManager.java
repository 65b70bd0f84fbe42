package app.auth;

import android.content.Context;

import app.session.SessionInfo;

/** Process-wide login-page settings, the same for every context. */
public final class AuthManager {
    static AuthManager instance;
    SessionInfo sessionInfo = new SessionInfo();

    public static synchronized AuthManager forContext(Context context) {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }
}
