// Stand-in for the Flutter embedding's ScribePlugin: stylus handwriting through the InputMethodManager.
package io.flutter.plugin.editing;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class g_2 {
    public final View view;
    public final InputMethodManager imm;

    public g_2(View view, InputMethodManager imm) {
        this.view = view;
        this.imm = imm;
    }

    public boolean a() {
        return Build.VERSION.SDK_INT >= 34 && imm.isStylusHandwritingAvailable();
    }

    public boolean b() {
        return imm.isStylusHandwritingAvailable();
    }

    public void c() {
        imm.startStylusHandwriting(view);
    }
}
