package clients;

import com.google.android.gms.common.ConnectionResult;

/** A registered API client; keeps the last connection result handed to it. */
public final class ClientInfo {
    public ConnectionResult result;
    public Exception error;

    public synchronized void notifyResult(ConnectionResult result, Exception error) {
        this.result = result;
        this.error = error;
    }
}
