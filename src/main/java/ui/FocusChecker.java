/*
 * Answers whether a given view counts as focused.
 */
package ui;

import android.view.View;

public interface FocusChecker {
    boolean isFocused(View view);
}
