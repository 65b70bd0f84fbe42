package d;

import android.window.OnBackInvokedDispatcher;

/** Back-press dispatcher; setOnBackInvokedDispatcher gives it the window's OnBackInvokedDispatcher to register with. */
public final class OnBackPressedDispatcher {
    public OnBackInvokedDispatcher invoker;

    public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
    }
}
