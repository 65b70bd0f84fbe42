package app.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the request bodies sent by the quick-login SDK, and its
 * preference store: keys are hashed, "ssoconfigs" holds values, "sso_config_xf" the config.
 */
public abstract class IdInfoBase {
    public static Context context;
    /** The backup address split into octets and dots; set from the config's backupIp. */
    public static String[] addressParts = "0.0.0.0".split("\\b");
    public static final byte[] cipherIv = new byte[16];
    static final String KEY_ALIAS = "quick_login_key";

    /** The JSON sent as the request body. */
    public JSONObject toJson() {
        return toJsonObject();
    }

    /** A JSON object from alternating keys and values. */
    public static JSONObject pairs(Object... kv) {
        JSONObject json = new JSONObject();
        try {
            for (int n = 0; n < kv.length; n += 2) {
                json.put((String) kv[n], kv[n + 1]);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    public JSONObject toJsonObject() {
        return new JSONObject();
    }

    /** The app id this body carries, sent as the "appid" header; null when none. */
    public String getValue() {
        return getAppId();
    }

    public String getAppId() {
        return null;
    }

    static SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        return prefs("ssoconfigs").getString(IdFetcherBase.hash(key), "");
    }

    public static void putValue(String key, String value) {
        EditorHandle editor = edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static EditorHandle edit() {
        return new EditorHandle(prefs("ssoconfigs").edit());
    }

    /** Writes pending values to disk now. */
    public static void sync() {
        prefs("ssoconfigs").edit().commit();
    }

    public static String getConfig(String key) {
        return prefs("sso_config_xf").getString(IdFetcherBase.hash(key), "");
    }

    /** yyyyMMddHHmmssSSS local time. */
    public static String timestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }

    public static void recordElapsedTime(RequestParams params, String elapsed) {
        params.append("interfaceElasped", elapsed);
    }

    public static String getSystemProperty(String name) {
        try {
            Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, name, "");
            return v == null ? "" : (String) v;
        } catch (Exception e) {
            return "";
        }
    }

    /** "WIFI", the mobile subtype name, or "" offline. */
    public static String networkType(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getSubtypeName();
    }

    /** MCC+MNC of the SIM, "" when unknown. */
    public static String simOperator(Context ctx) {
        String op = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        return op == null ? "" : op;
    }

    /**
     * Makes the Android Keystore RSA pair (when missing and create is set) and a random AES key
     * wrapped by it in the prefs; true when both exist afterwards.
     */
    public static boolean generateKeyStore(boolean create) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                if (!create) {
                    return false;
                }
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setEncryptionPaddings("PKCS1Padding").build());
                generator.generateKeyPair();
                putValue("wrapped_key", null);
            }
            if (getValue("wrapped_key").isEmpty()) {
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate(KEY_ALIAS).getPublicKey());
                EditorHandle editor = edit();
                editor.putString("wrapped_key", Base64.encodeToString(cipher.doFinal(key), Base64.NO_WRAP));
                editor.commit();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The stored AES key for the scrip cache, or null when it is missing or unreadable. */
    public static byte[] loadKey() {
        try {
            String wrapped = getValue("wrapped_key");
            if (wrapped.isEmpty()) {
                return null;
            }
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(KEY_ALIAS, null));
            return cipher.doFinal(Base64.decode(wrapped, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** No key: nothing is cached this time; the key is made for the next scrip. */
    public static void onKeyMissing() {
        IdFetcherBase.logE("PhoneScripUtils", "key missing, scrip not cached");
        generateKeyStore(true);
    }
}
