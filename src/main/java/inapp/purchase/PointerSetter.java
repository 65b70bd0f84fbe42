/*
 * Lets a view receive the icon chosen by CallbackHandler.applyCursor.
 */
package inapp.purchase;

import android.view.PointerIcon;

public interface PointerSetter {
    void setPointerIcon(PointerIcon pointerIcon);
}
