package app.sdk;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Server config: a scrip host, b HTTPS (fresh login) host, configHost, d log host, h/i close
 * IPv4/IPv6, backupIp used when the host name does not resolve.
 */
public final class HostInfo implements Cloneable {
    static final String DEFAULT_HOST = "onekey2.cmpassport.com";
    public String a = DEFAULT_HOST, b = DEFAULT_HOST, configHost = DEFAULT_HOST, d = DEFAULT_HOST;
    public String backupIp = "0.0.0.0";
    public boolean h, i;

    public HostInfo copy() throws CloneNotSupportedException {
        return (HostInfo) clone();
    }

    /** Values from the config prefs (hashed keys), defaults where unset. */
    static HostInfo load(SharedPreferences prefs) {
        HostInfo info = new HostInfo();
        info.a = prefs.getString(IdFetcherBase.hash("scripHost"), info.a);
        info.b = prefs.getString(IdFetcherBase.hash("httpsHost"), info.b);
        info.configHost = prefs.getString(IdFetcherBase.hash("configHost"), info.configHost);
        info.d = prefs.getString(IdFetcherBase.hash("logHost"), info.d);
        info.backupIp = prefs.getString(IdFetcherBase.hash("backupIp"), info.backupIp);
        info.h = "1".equals(prefs.getString(IdFetcherBase.hash("closeIpv4"), "0"));
        info.i = "1".equals(prefs.getString(IdFetcherBase.hash("closeIpv6"), "0"));
        return info;
    }

    /** Writes the config answer's known keys to the config prefs. */
    static void save(JSONObject json, SharedPreferences.Editor editor) {
        for (String key : new String[]{"scripHost", "httpsHost", "configHost", "logHost", "backupIp", "closeIpv4", "closeIpv6"}) {
            if (json.has(key)) {
                editor.putString(IdFetcherBase.hash(key), json.optString(key));
            }
        }
    }
}
