/*
 * Shows a page in a dialog made of a title bar above a WebView, built lazily on the first show and
 * reused afterwards. show creates the vertical layout and the title bar if layout is null, then
 * creates the WebView with its settings and client if webView is null, and only in that case loads
 * url. dismiss stops any load in progress but keeps the WebView, so a later show does not reload
 * the page, while goBackOrDismiss steps back through the page history before it closes the dialog.
 */
package app.sdk;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.auth.AuthManager;

import app.session.LoginPageStyle;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;

public final class WebViewDialog extends Dialog {
    public String title;
    public String url;
    public WebView webView;
    public LinearLayout layout;

    public WebViewDialog(GenLoginAuthActivity genLoginAuthActivity, int themeResId, String title, String url) {
        super(genLoginAuthActivity, themeResId);
        try {
            this.title = title;
            this.url = url;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        WebView webView = this.webView;
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public final void goBackOrDismiss() {
        // Requires show to have created webView first; before that, webView is null here.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            dismiss();
        }
    }

    @Override
    public final void show() {
        RelativeLayout titleBar;
        if (this.layout == null) {
            // Android requires requestWindowFeature before setContentView; the feature is
            // FEATURE_NO_TITLE because the title bar is added as a view below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFeatureDrawableAlpha(0, 0);
            LoginPageStyle pageStyle = AuthManager.forContext(getContext()).getPageStyle();
            pageStyle.getClass();
            // Clears all system UI visibility flags on the decor view.
            getWindow().getDecorView().setSystemUiVisibility(0);
            String titleText = this.title;
            try {
                LinearLayout linearLayout = new LinearLayout(getContext());
                this.layout = linearLayout;
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                this.layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AuthManager.forContext(getContext()).getPageStyle().getClass();
                // TextUtils.isEmpty treats null and an empty title alike, so either one falls back
                // to IdFetcherBase.defaultTitles[0].
                titleBar = IdFetcherBase.createTitleBar(getContext(), TextUtils.isEmpty(titleText) ? IdFetcherBase.defaultTitles[0] : titleText, new ClickHandler(0, this));
                this.layout.addView(titleBar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setContentView(this.layout);
        }
        if (this.webView == null) {
            LoginPageStyle pageStyle = AuthManager.forContext(getContext()).getPageStyle();
            WebView webView = new WebView(getContext());
            this.webView = webView;
            WebSettings settings = webView.getSettings();
            // File access, content access, saved passwords and DOM storage are off, while
            // JavaScript is on. Wide viewport together with overview mode fits the page to the
            // dialog width.
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            settings.setSavePassword(false);
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            pageStyle.getClass();
            settings.setDomStorageEnabled(false);
            settings.setJavaScriptEnabled(true);
            // The WebView fills the rest of the vertical layout below the title bar, so layout
            // must already exist at this point.
            this.layout.addView(this.webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The client is set before loadUrl, so the first load already goes through it.
            this.webView.setWebViewClient(new UrlLoadingClient(this, pageStyle));
            this.webView.loadUrl(this.url);
        }
        super.show();
    }
}
