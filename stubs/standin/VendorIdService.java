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
    protected boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean honor = desc.equals(HONOR);
        if (transactionCode != code && !honor) return false;
        data.enforceInterface(desc);
        reply.writeNoException();
        if (!honor) {
            while (data.dataAvail() > 0) got.add(data.readString());
            reply.writeString(id);
            return true;
        }
        // Honor's service is given a callback binder (code registers it, others unregister) and answers through it.
        IBinder callback = data.readStrongBinder();
        got.add(transactionCode);
        got.add(callback);
        if (transactionCode == code) {
            Parcel callbackData = Parcel.obtain();
            callbackData.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDCallBack");
            callbackData.writeInt(0);
            Bundle bundle = new Bundle();
            bundle.putString("oa_id_flag", id);
            callbackData.writeInt(1);
            bundle.writeToParcel(callbackData, 0);
            callback.transact(2, callbackData, Parcel.obtain(), 0);
        }
        return true;
    }
}
