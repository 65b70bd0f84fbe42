// Stand-in for the Flutter embedding's ScribePlugin: stylus handwriting through the InputMethodManager.
package io.flutter.plugin.editing;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Passes stylus-handwriting queries and starts to the given InputMethodManager for the held view.
 */
public final class ScribePlugin {
    public final View view;
    public final InputMethodManager imm;

    public ScribePlugin(View view, InputMethodManager imm) {
        this.view = view;
        this.imm = imm;
    }

    public boolean isFeatureAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && imm.isStylusHandwritingAvailable();
    }

    public boolean isStylusHandwritingAvailable() {
        return imm.isStylusHandwritingAvailable();
    }

    public void startStylusHandwriting() {
        imm.startStylusHandwriting(view);
    }
}
