package f0;

import android.view.View;
import android.view.WindowInsets;

/** Window insets; the view, when given, is not needed here. */
public final class s1_2 {
    public final WindowInsets a;

    private s1_2(WindowInsets insets) {
        this.a = insets;
    }

    public static s1_2 b(WindowInsets insets, View view) {
        return new s1_2(insets);
    }
}
