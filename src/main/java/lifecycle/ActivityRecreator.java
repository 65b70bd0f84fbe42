/*
 * Looks up the performStopActivity method of android.app.ActivityThread by reflection, once, when
 * the class loads, in both of its forms. A null field means that signature could not be found.
 */
package lifecycle;

import android.os.IBinder;

import java.lang.reflect.Method;

/** ActivityThread.performStopActivity, with the reason argument (newer) or without (legacy); null if absent. */
public final class ActivityRecreator {
    public static final Method stopMethodWithReason = find(IBinder.class, boolean.class, String.class);
    public static final Method stopMethodLegacy = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... params) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", params);
            // setAccessible lets the method be invoked even though it is not part of the public
            // API.
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
