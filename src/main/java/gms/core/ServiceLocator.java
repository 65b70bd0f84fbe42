package gms.core;

import app.sdk.OaidProvider;

import android.os.Looper;

/**
 * Process-wide holder; INSTANCE is built once, at class load, from a new OaidProvider and the main
 * looper.
 */
public final class ServiceLocator
{
    public static final ServiceLocator INSTANCE;

    public final OaidProvider service;

    static
    {
        OaidProvider serviceOaidProvider = new OaidProvider();
        Looper mainLooper = Looper.getMainLooper();
        INSTANCE = new ServiceLocator(serviceOaidProvider, mainLooper);
    }

    public ServiceLocator(OaidProvider serviceOaidProvider,
            Looper looper) {
        this.service = serviceOaidProvider;
    }

}
