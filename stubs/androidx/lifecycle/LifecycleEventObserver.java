// Stand-in for a shrunk androidx lifecycle observer: only the members this app calls.
package androidx.lifecycle;

/** Kind 1: on ON_CREATE hands the activity's OnBackInvokedDispatcher to the back-press dispatcher. */
public final class LifecycleEventObserver {
    private final int kind;
    private final d.OnBackPressedDispatcher target;
    private final d.ComponentActivity activity;

    public LifecycleEventObserver(int kind, d.OnBackPressedDispatcher target, d.ComponentActivity activity) {
        this.kind = kind;
        this.target = target;
        this.activity = activity;
    }

    public void onStateChanged(int event) {
        if (kind == 1 && event == Lifecycle.ON_CREATE) {
            target.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
        }
    }
}
