/*
 * Binder base class whose onTransact picks its decoding by stubType, so one class can serve
 * several callback interfaces. Type 0 decodes an ID callback and hands its result code and
 * optional Bundle to onIdResult. Types 1 and 3 check the descriptor and pass the raw parcels to
 * handleTransact or handleOptionalTransact. Type 4 delivers a single Bundle to the primary or
 * secondary method of BundleResultStub, and any other type falls back to Binder's own handling.
 */
package app.sdk;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.callback.BundleResultStub;

public abstract class OaidCallbackStub extends Binder implements IInterface {
    // selects which of the binder behaviours below this instance implements
    public final int stubType;

    public OaidCallbackStub(String descriptor, int stubType) {
        this.stubType = stubType;
        attachInterface(this, descriptor);
    }

    /**
     * Attaches the fixed callback descriptor for every type except 4, so queryLocalInterface can
     * find this object by that descriptor.
     */
    public OaidCallbackStub(int stubType) {
        this.stubType = stubType;
        if (stubType != 4) {
            attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
        }
    }

    public abstract void onIdResult(int resultCode, Bundle bundle);

    public abstract boolean handleTransact(int code, Parcel data, Parcel reply);

    /**
     * Returning false by default makes type 3 call codes count as unhandled unless a subclass
     * overrides this.
     */
    public boolean handleOptionalTransact(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (stubType) {
            case 0:
                if (code != 1) {
                    if (code != 2) {
                        // Any code other than 1, 2 or the interface query goes to Binder's default
                        // handling.
                        if (code != IBinder.INTERFACE_TRANSACTION) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                        return true;
                    }
                    data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    // A non-zero int before the Bundle signals that one follows; zero delivers a
                    // null Bundle to onIdResult.
                    onIdResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                } else {
                    data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    // Code 1 carries an int, long, int, float, double and string, which are read
                    // in order and discarded, after which the call is acknowledged with an empty
                    // success reply.
                    data.readInt();
                    data.readLong();
                    data.readInt();
                    data.readFloat();
                    data.readDouble();
                    data.readString();
                }

                reply.writeNoException();
                return true;
            case 1:
                // codes above LAST_CALL_TRANSACTION are system transactions
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    // If Binder does not handle a system code, the code still reaches
                    // handleTransact, but without a descriptor check.
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws a SecurityException when the caller's interface
                    // token differs from this binder's descriptor.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransact(code, data, reply);
            case 3:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleOptionalTransact(code, data, reply);
            case 4: {
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                // Type 4 relies on the instance being a BundleResultStub; any other subclass given
                // type 4 fails this cast.
                BundleResultStub stub = (BundleResultStub) this;
                if (code == 2) {
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // Leftover bytes after the Bundle mean the caller sent more than expected, so
                    // the call is rejected with an exception instead of being delivered; codes
                    // other than 2 and 3 return false as unhandled.
                    int dataAvail = data.dataAvail();
                    if (dataAvail > 0) {
                        throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail);
                    }
                    stub.onPrimaryBundle(bundle);
                    return true;
                }
                if (code == 3) {
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int dataAvail = data.dataAvail();
                    if (dataAvail > 0) {
                        throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail);
                    }
                    stub.onSecondaryBundle(bundle);
                    return true;
                }
                return false;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
