package launcher;

/** URL launcher: opens url in a Custom Tab or the in-app WebView; false if neither could start. */
public interface LaunchHost {
    boolean openUrl(String url, boolean enableCustomTabs, WebViewOptions webViewOptions, BrowserOptions browserOptions);
}
