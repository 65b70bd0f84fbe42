package app.sdk;

import android.os.Build;

/** Device facts for the login log (a OS version, b model, c manufacturer), the Huawei SIM-table switch d and the brand e. */
public final class j0_2 {
    public static final String a = Build.VERSION.RELEASE;
    public static final String b = Build.MODEL;
    public static final String c = Build.MANUFACTURER;
    public static boolean d = true;
    public static final String e = Build.BRAND;
}
