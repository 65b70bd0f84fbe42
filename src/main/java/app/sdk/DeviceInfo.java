package app.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Connectivity facts for the pass-through request, and the device facts for the login request and
 * log: OS version, model, manufacturer, the Huawei SIM-table switch huaweiSimTableEnabled
 * and the brand.
 */
public final class DeviceInfo {
    public static final String OS_VERSION = Build.VERSION.RELEASE;
    public static final String MODEL = Build.MODEL;
    public static final String MANUFACTURER = Build.MANUFACTURER;
    public static boolean huaweiSimTableEnabled = true;
    public static final String BRAND = Build.BRAND;

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 0 no network or one that is neither Wi-Fi nor mobile, 1 mobile data, 2 Wi-Fi with mobile data off, 3 Wi-Fi with mobile data on.
     * The API's network type name goes to "networkTypeByAPI".
     */
    public static int detectNetworkType(Context context, boolean online, RequestParams params) {
        params.putString("networkTypeByAPI", IdInfoBase.networkType(context));
        if (!online) {
            return 0;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info.getType() != ConnectivityManager.TYPE_WIFI) {
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
        }
        return isDataEnabled(context) ? 3 : 2;
    }

    static boolean isDataEnabled(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
        } catch (Exception e) {
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
        }
    }
}
