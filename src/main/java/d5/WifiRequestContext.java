package d5;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.concurrent.atomic.AtomicBoolean;

import app.network.NetworkListener;
import app.sdk.RequestParams;
import app.sdk.TaskExecutor;
import app.sdk.TransmitTask;

/** One request waiting for a cellular network; the first answer (network or null) sends it via TransmitTask mode 0. */
public final class WifiRequestContext implements NetworkListener {
    public Object bridge;
    public Object params;
    public Object request;
    public Object authState;
    public Object connectivity;
    public AtomicBoolean done;

    @Override
    public void onNetworkReady(Network network, ConnectivityManager.NetworkCallback callback) {
        if (!done.getAndSet(true)) {
            TaskExecutor.execute(new TransmitTask(this, (RequestParams) params, network, callback));
        }
    }
}
