package app.sdk;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The SDK config (also the ConfigHandle of the fetch): storedConfig comes from "sso_config_xf",
 * currentConfig holds the defaults; fetching is set while uniConfig is being fetched.
 */
public final class ConfigManager {
    public HostInfo storedConfig;
    public HostInfo currentConfig = new HostInfo();
    public AuthnDispatcher owner;
    public boolean fetching;

    /** fresh: ignore what is stored. */
    public static ConfigManager create(boolean fresh) {
        ConfigManager manager = new ConfigManager();
        if (!fresh) {
            manager.storedConfig = HostInfo.load(IdInfoBase.prefs("sso_config_xf"));
            IdInfoBase.addressParts = manager.storedConfig.backupIp.split("\\b");
        }
        return manager;
    }

    /**
     * The uniConfig answer. On 103000 its values are stored with the SDK version marker and the
     * next due time (now + client_valid hours), and become the owner's config.
     */
    public void onResponse(String resultCode, String desc, JSONObject json) {
        fetching = false;
        if (!"103000".equals(resultCode)) {
            IdFetcherBase.logE("UmcConfigHandle", "config fetch failed " + resultCode + " " + desc);
            return;
        }
        SharedPreferences.Editor editor = IdInfoBase.prefs("sso_config_xf").edit();
        HostInfo.save(json, editor);
        editor.putString(IdFetcherBase.hash("sdk_config_version"), "quick_login_android_5.9.17");
        editor.putLong(IdFetcherBase.hash("client_valid"), System.currentTimeMillis() + json.optLong("client_valid", 24) * 3600000L);
        editor.commit();
        storedConfig = HostInfo.load(IdInfoBase.prefs("sso_config_xf"));
        IdInfoBase.addressParts = storedConfig.backupIp.split("\\b");
        if (owner != null) {
            owner.secondary = storedConfig;
        }
    }
}
