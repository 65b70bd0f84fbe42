package webauth;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

/** Web-auth page: its WebView, login and refresh buttons, and the action state while one runs. */
public final class AuthPage {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public ActionState state;
    public final WebView webView;
    public final View loginButton;
    public final View refreshButton;

    public AuthPage(WebView webView, View loginButton, View refreshButton) {
        this.webView = webView;
        this.loginButton = loginButton;
        this.refreshButton = refreshButton;
    }

    public WebView getWebView() {
        return webView;
    }

    public View getRefreshButton() {
        return refreshButton;
    }
}
