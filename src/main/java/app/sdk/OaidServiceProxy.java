/*
 * Sends calls to a remote binder: each method writes the interface token and the callback binder
 * into a pooled parcel, runs a synchronous transaction with a fixed code, and rethrows any
 * exception the remote side wrote into the reply.
 */
package app.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OaidServiceProxy implements OaidService {

  /**
   * Must be non-null before either call.
   */
  public IBinder remote;

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  public final void registerCallback(OaidCallbackStub callback) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();


    try {
      data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
      data.writeStrongBinder((callback == null ? null : callback));
      remote.transact(3, data, reply, 0);
      reply.readException();

    }
    finally {
      // Both parcels return to the pool even when transact or readException throws.
      reply.recycle();
      data.recycle();
    }
  }

  public final void unregisterCallback(OaidCallbackStub callback) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
      data.writeStrongBinder((callback == null ? null : callback));
      remote.transact(2, data, reply, 0);
      reply.readException();
    }
    finally {
      reply.recycle();
      data.recycle();
    }
  }

}
