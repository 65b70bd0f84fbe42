package authsdk;

import android.provider.Settings;

import app.sdk.IdInfoBase;
import app.sdk.RequestParams;

/** Device id and request bookkeeping for the login request. */
public final class DeviceUtils {
    /** The Android ID, "" when unknown. */
    public static String androidId() {
        String id = Settings.Secure.getString(IdInfoBase.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Logs the interface the request goes to. */
    public static void addInterfaceType(RequestParams params, String interfaceName) {
        params.append("interfaceType", interfaceName);
    }

    /** Lower-case hex of the bytes. */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
