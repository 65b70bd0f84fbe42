package embedding;

import android.app.Activity;
import android.content.Intent;
import binding.Binding;
import java.util.ArrayList;
import java.util.List;
import plugin.ResultListener;

/** Binds plugins to the host activity and hands its activity results to their listeners. */
public final class PluginBinding implements Binding {
    public final Activity activity;
    private final List<ResultListener> listeners = new ArrayList<>();

    public PluginBinding(Activity activity) {
        this.activity = activity;
    }

    public void addListener(ResultListener listener) {
        listeners.add(listener);
    }

    /** True if any listener handled the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (ResultListener listener : new ArrayList<>(listeners)) {
            handled |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }
}
