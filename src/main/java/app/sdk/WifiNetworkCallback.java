/*
 * Reports whether a newly available network has a cellular transport: the listener receives the
 * network if it does and null otherwise, with this callback passed along each time.
 */
package app.sdk;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.network.NetworkListener;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final MessageCallback holder;
    public final NetworkListener listener;

    public WifiNetworkCallback(MessageCallback messageCallback, NetworkListener networkListener) {
        this.holder = messageCallback;
        this.listener = networkListener;
    }

    @Override
    public final void onAvailable(Network network) {
        try {
            // Any failure, such as null capabilities for the network, is caught and reported to
            // the listener as null.
            if (((ConnectivityManager) this.holder.manager).getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                this.listener.onNetworkReady(network, this);
            } else {
                IdFetcherBase.logDebug("WifiNetworkUtils", "切换失败，未开启数据网络");
                this.listener.onNetworkReady(null, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onNetworkReady(null, this);
        }
    }
}
