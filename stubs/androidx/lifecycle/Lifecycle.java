// Stand-in for androidx.lifecycle's Lifecycle registry: only the members this app calls.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Observers of one owner's lifecycle; handleLifecycleEvent tells each of them. */
public final class Lifecycle {
    public static final int ON_CREATE = 0;
    private final List<LifecycleEventObserver> observers = new ArrayList<>();

    public void addObserver(LifecycleEventObserver observer) {
        observers.add(observer);
    }

    public void handleLifecycleEvent(int event) {
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(event);
        }
    }
}
