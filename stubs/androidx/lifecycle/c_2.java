// Stand-in for a shrunk androidx lifecycle observer: only the members this app calls.
package androidx.lifecycle;

/** Kind 1: on ON_CREATE hands the activity's OnBackInvokedDispatcher to the back-press dispatcher. */
public final class c_2 {
    private final int kind;
    private final d.c0_2 target;
    private final d.m_2 activity;

    public c_2(int kind, d.c0_2 target, d.m_2 activity) {
        this.kind = kind;
        this.target = target;
        this.activity = activity;
    }

    public void onStateChanged(int event) {
        if (kind == 1 && event == Lifecycle.ON_CREATE) {
            target.e(activity.getOnBackInvokedDispatcher());
        }
    }
}
