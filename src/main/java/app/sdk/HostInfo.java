package app.sdk;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Server config: scripHost, httpsHost (fresh login), configHost, logHost, closeIpv4/closeIpv6,
 * backupIp used when the host name does not resolve.
 */
public final class HostInfo implements Cloneable {
    static final String DEFAULT_HOST = "onekey2.cmpassport.com";
    public String scripHost = DEFAULT_HOST, httpsHost = DEFAULT_HOST, configHost = DEFAULT_HOST, logHost = DEFAULT_HOST;
    public String backupIp = "0.0.0.0";
    public boolean closeIpv4, closeIpv6;

    public HostInfo copy() throws CloneNotSupportedException {
        return (HostInfo) clone();
    }

    /** Values from the config prefs (hashed keys), defaults where unset. */
    static HostInfo load(SharedPreferences prefs) {
        HostInfo info = new HostInfo();
        info.scripHost = prefs.getString(IdFetcherBase.hash("scripHost"), info.scripHost);
        info.httpsHost = prefs.getString(IdFetcherBase.hash("httpsHost"), info.httpsHost);
        info.configHost = prefs.getString(IdFetcherBase.hash("configHost"), info.configHost);
        info.logHost = prefs.getString(IdFetcherBase.hash("logHost"), info.logHost);
        info.backupIp = prefs.getString(IdFetcherBase.hash("backupIp"), info.backupIp);
        info.closeIpv4 = "1".equals(prefs.getString(IdFetcherBase.hash("closeIpv4"), "0"));
        info.closeIpv6 = "1".equals(prefs.getString(IdFetcherBase.hash("closeIpv6"), "0"));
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
