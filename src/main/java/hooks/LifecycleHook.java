/*
 * Two no-argument callbacks, onStart and onStop, for start and stop notices.
 */
package hooks;

public interface LifecycleHook {
    void onStart();

    void onStop();
}
