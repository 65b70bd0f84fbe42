/*
 * Abstract binder base implementing the service interface, with a static version constant.
 */
package app.sdk;

import android.os.Binder;

public abstract class OaidServiceStub extends Binder implements OaidService {
    /**
     * Fixed at 0.
     */
    public static final int version;

    static {
        version = 0;
    }
}
