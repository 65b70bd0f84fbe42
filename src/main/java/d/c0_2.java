package d;

import android.window.OnBackInvokedDispatcher;

/** Back-press dispatcher; e gives it the window's OnBackInvokedDispatcher to register with. */
public final class c0_2 {
    public OnBackInvokedDispatcher invoker;

    public void e(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
    }
}
