/*
 * Drops its activity reference when that exact instance is destroyed, so a holder can test for
 * null to learn that it has gone. Every other lifecycle callback does nothing.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches the lifecycle while an activity is recreated; activity is the one being watched (null once destroyed). */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Typed as Object and compared by reference only.
     */
    public Object activity;

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        // An identity check, so the destruction of any other activity, even one of the same class,
        // leaves the field as it is.
        if (destroyed == activity) {
            activity = null;
        }
    }

    /**
     * The remaining callbacks are empty on purpose, because only destruction matters here.
     */
    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
