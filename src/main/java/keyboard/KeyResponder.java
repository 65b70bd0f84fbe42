package keyboard;

import android.view.KeyEvent;
import keyevents.KeyHandledCallback;

/** Sends key events to the framework; callback learns whether it handled them. */
public interface KeyResponder {
    void handleKeyEvent(KeyEvent keyEvent, KeyHandledCallback callback);
}
