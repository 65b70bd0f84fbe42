package i;

import android.view.Window;

/** A toolbar action bar; its menu clicks go to the window callback callbacks.windowCallback. */
public final class ToolbarActionBar {
    public final Callbacks callbacks;

    public ToolbarActionBar(Window.Callback callback) {
        this.callbacks = new Callbacks(callback);
    }

    public static final class Callbacks {
        public final Window.Callback windowCallback;

        Callbacks(Window.Callback windowCallback) {
            this.windowCallback = windowCallback;
        }
    }
}
