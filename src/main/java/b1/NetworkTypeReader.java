/*
 * Maps the active network reported by ConnectivityManager to one numeric code, and splits mobile
 * connections by generation through the subtype lookup.
 */
package b1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Current network type: 0 unknown, 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 4G, 6 other mobile, 7 Ethernet, 9 5G. */
public final class NetworkTypeReader {
    final Context context;

    public NetworkTypeReader(Context context) {
        this.context = context;
    }

    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or one that is not connected all count
        // as offline (1).
        if (info == null || !info.isConnected()) return 1;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
                // The generation comes from the radio subtype; e.g. a subtype classed MOBILE_4G
                // returns 5, and any other class falls back to 6.
                switch (w5.NetworkClass.fromSubtype(info.getSubtype())) {
                    case MOBILE_2G:
                        return 3;
                    case MOBILE_3G:
                        return 4;
                    case MOBILE_4G:
                        return 5;
                    case MOBILE_5G:
                        return 9;
                    default:
                        return 6;
                }
            default:
                // Every transport other than Wi-Fi, Ethernet and mobile reports 0.
                return 0;
        }
    }
}
