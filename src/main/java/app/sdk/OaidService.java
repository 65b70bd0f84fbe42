package app.sdk;

import android.os.IInterface;

/** The Honor IOAIDService binder interface (com.hihonor.cloudservice.oaid.IOAIDService). */
public interface OaidService extends IInterface {
}
