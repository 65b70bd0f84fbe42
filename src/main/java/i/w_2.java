package i;

import android.view.Window;

/** A toolbar action bar; its menu clicks go to the window callback c.a. */
public final class w_2 {
    public final Callbacks c;

    public w_2(Window.Callback callback) {
        this.c = new Callbacks(callback);
    }

    public static final class Callbacks {
        public final Window.Callback a;

        Callbacks(Window.Callback a) {
            this.a = a;
        }
    }
}
