/*
 * Collects this device's addresses from all interfaces into an IPv4 list and an IPv6 list.
 * Loopback and link-local addresses are skipped.
 */
package app.sdk;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Addresses of this device for the pass-through gateway. */
public final class NetworkUtil {
    /** [IPv4 list, IPv6 list], each comma-joined; loopback and link-local left out. */
    public static String[] getIpLists() {
        StringBuilder v4 = new StringBuilder();
        StringBuilder v6 = new StringBuilder();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (addr.isLoopbackAddress() || addr.isLinkLocalAddress()) {
                        continue;
                    }
                    // Any address that is not Inet4Address goes to the IPv6 list.
                    StringBuilder sb = addr instanceof Inet4Address ? v4 : v6;
                    String host = addr.getHostAddress();
                    int zone = host.indexOf('%');
                    // A comma is added only before the second and later entries. A zone suffix is
                    // cut, so "2001:db8::1%wlan0" becomes "2001:db8::1".
                    sb.append(sb.length() == 0 ? "" : ",").append(zone < 0 ? host : host.substring(0, zone));
                }
            }
        } catch (Exception e) {
            // Addresses gathered before the failure are kept; a null interface enumeration makes
            // Collections.list throw, which leaves both lists empty.
            e.printStackTrace();
        }
        return new String[]{v4.toString(), v6.toString()};
    }
}
