// Stand-in for a phone vendor's device-id binder service (Huawei, Honor, Samsung, HeyTap, ASUS, Lenovo, Coolpad, MSA).
package standin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;

/** On its transaction code: checks the descriptor, keeps the strings it got, answers no exception and the id. */
public class VendorIdService extends Binder {
    static final String HONOR = "com.hihonor.cloudservice.oaid.IOAIDService";
    final String desc, id;
    final int code;
    public final List<Object> got = new ArrayList<>();

    public VendorIdService(String desc, int code, String id) {
        this.desc = desc;
        this.code = code;
        this.id = id;
    }

    @Override
    protected boolean onTransact(int c, Parcel d, Parcel r, int f) throws RemoteException {
        boolean honor = desc.equals(HONOR);
        if (c != code && !honor) return false;
        d.enforceInterface(desc);
        r.writeNoException();
        if (!honor) {
            while (d.dataAvail() > 0) got.add(d.readString());
            r.writeString(id);
            return true;
        }
        // Honor's service is given a callback binder (code registers it, others unregister) and answers through it.
        IBinder cb = d.readStrongBinder();
        got.add(c);
        got.add(cb);
        if (c == code) {
            Parcel p = Parcel.obtain();
            p.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDCallBack");
            p.writeInt(0);
            Bundle b = new Bundle();
            b.putString("oa_id_flag", id);
            p.writeInt(1);
            b.writeToParcel(p, 0);
            cb.transact(2, p, Parcel.obtain(), 0);
        }
        return true;
    }
}
