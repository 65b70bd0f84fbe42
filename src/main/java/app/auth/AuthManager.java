/*
 * Lazily creates one process-wide AuthManager holding a single LoginPageStyle; the context passed
 * in is ignored.
 */
package app.auth;

import android.content.Context;

import app.session.LoginPageStyle;

/** Process-wide login-page settings, the same for every context. */
public final class AuthManager {
    static AuthManager instance;
    LoginPageStyle pageStyle = new LoginPageStyle();

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized AuthManager forContext(Context context) {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public LoginPageStyle getPageStyle() {
        return pageStyle;
    }
}
