/*
 * Holds one process-wide instance, created when the class loads, that exposes a newly built
 * OaidProvider through its service field.
 */
package gms.core;

import app.sdk.OaidProvider;

import android.os.Looper;

public final class ServiceLocator
{
    public static final ServiceLocator INSTANCE;

    public final OaidProvider service;

    static
    {
        INSTANCE = new ServiceLocator(new OaidProvider(), Looper.getMainLooper());
    }

    public ServiceLocator(OaidProvider service,
            Looper looper) {
        this.service = service;
    }

}
