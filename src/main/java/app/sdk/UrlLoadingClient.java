/*
 * A WebViewClient whose kind, set by the constructor used, decides navigation. The no-argument
 * form loads each requested URL in the same WebView, and the two-argument form keeps default
 * handling.
 */
package app.sdk;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.session.LoginPageStyle;

public final class UrlLoadingClient extends WebViewClient {
    public final int kind;

    public UrlLoadingClient() {
        this.kind = 1;
    }

    public UrlLoadingClient(WebViewDialog dialog, LoginPageStyle pageStyle) {
        this.kind = 0;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if(kind == 1) {
            // Returning true tells WebView the load was handled here.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
