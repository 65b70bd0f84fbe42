package tasks;

import android.view.View;

/** Deferred view step; kind 7 re-enables a view that a click disabled. */
public final class ViewTask implements Runnable {
    public final int kind;
    public final View view;

    public ViewTask(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 7) {
            view.setEnabled(true);
        }
    }
}
