package services;

import android.os.IBinder;
import android.os.IInterface;

/** Client side of a remote interface: its descriptor and binder. */
public final class ServiceStub implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public ServiceStub(String descriptor, IBinder remote) {
        this.descriptor = descriptor;
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
