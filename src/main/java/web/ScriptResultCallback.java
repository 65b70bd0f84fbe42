package web;

import android.webkit.ValueCallback;

/** Result of WebView.evaluateJavascript; the value is not used. */
public final class ScriptResultCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
    }
}
