package app.network;

import android.net.ConnectivityManager;
import android.net.Network;

/** Told once which network a cellular request got (null: none) and which callback to unregister. */
public interface NetworkListener {
    void onNetworkReady(Network network, ConnectivityManager.NetworkCallback callback);
}
