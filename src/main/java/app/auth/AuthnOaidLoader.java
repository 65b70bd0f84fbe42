/*
 * Makes sure a stored "AID" exists, then, only when running in the process whose name equals the
 * package name, picks a vendor-specific id fetcher, reads the OAID and stores it under "oaid". The
 * fetcher is chosen from Build.MANUFACTURER, Build.BRAND, Build.DISPLAY and vendor system
 * properties, checked one vendor at a time so the first match wins. A fetch that throws or returns
 * empty leaves "oaid" unwritten. The keystore step at the end runs in every process, main or not.
 */
package app.auth;

import app.sdk.BaseTask;
import app.sdk.DeviceIdFetcher;
import app.sdk.GenericIdSupplier;
import app.sdk.IdFetcherBase;
import app.sdk.IdInfoBase;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class AuthnOaidLoader extends BaseTask {

    /**
     * Supplies the Context used for the process lookup, the package check and every fetcher
     * constructor.
     */
    public final AuthnHelper helper;

    public AuthnOaidLoader(AuthnHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void execute() {
        Context context = this.helper.context;
        String aid = IdInfoBase.getValue("AID");
        IdFetcherBase.logDebug("AuthnHelperCore", "aid = " + aid);
        // An empty or missing AID is replaced once and persisted, so later runs reuse it; e.g.
        // UUID 123e4567-e89b-12d3-a456-426614174000 becomes "%123e4567e89b12d3a456426614174000",
        // 33 characters.
        if (TextUtils.isEmpty(aid)) {
            aid = "%" + UUID.randomUUID().toString().replaceAll("-", "");
            IdFetcherBase.logDebug("AuthnHelperCore", "generate aid = " + aid);
            IdInfoBase.putValue("AID", aid);
        }

        int pid = Process.myPid();
        IdFetcherBase.logDebug("AuthnHelperCore", "进程pid = " + pid);
        boolean isMainProcess = false;
        // A null process list leaves isMainProcess false, so the OAID step is skipped in that
        // case.
        List processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            Iterator iterator = processes.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                // Only the entry with our own pid matters; the loop stops at it whether or not its
                // name equals the package name, so a secondary process is never treated as main.
                if (processInfo.pid == pid) {
                    String processName = processInfo.processName;
                    if (context.getPackageName().equals(processName)) {
                        isMainProcess = true;
                    }
                    break;
                }
            }
        }

        if (isMainProcess) {
            IdFetcherBase fetcher = null;
            // Pick the OAID provider that matches the device vendor
            if (context != null) {
                // Each test runs only when every earlier vendor test failed, so order decides the
                // fetcher; e.g. an HONOR device that reports a ro.build.version.emui property
                // takes the HUAWEI branch (DeviceIdFetcher 6), not the HONOR one.
                if (!Build.MANUFACTURER.equalsIgnoreCase("ASUS") && !Build.BRAND.equalsIgnoreCase("ASUS")) {
                    if (!Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") && !Build.BRAND.equalsIgnoreCase("HUAWEI") && TextUtils.isEmpty(IdInfoBase.getSystemProperty("ro.build.version.emui"))) {
                        if (!Build.MANUFACTURER.equalsIgnoreCase("HONOR") && !Build.BRAND.equalsIgnoreCase("HONOR")) {
                            if (!Build.MANUFACTURER.equalsIgnoreCase("LENOVO") && !Build.BRAND.equalsIgnoreCase("LENOVO") && !Build.BRAND.equalsIgnoreCase("ZUK") && !Build.MANUFACTURER.equalsIgnoreCase("MOTOLORA") && !Build.BRAND.equalsIgnoreCase("MOTOLORA")) {
                                if (!Build.MANUFACTURER.equalsIgnoreCase("MEIZU") && !Build.BRAND.equalsIgnoreCase("MEIZU") && !Build.DISPLAY.toUpperCase().contains("FLYME")) {
                                    if (!Build.MANUFACTURER.equalsIgnoreCase("NUBIA") && !Build.BRAND.equalsIgnoreCase("NUBIA")) {
                                        if (!Build.MANUFACTURER.equalsIgnoreCase("OPPO") && !Build.BRAND.equalsIgnoreCase("OPPO") && !Build.BRAND.equalsIgnoreCase("REALME") && TextUtils.isEmpty(IdInfoBase.getSystemProperty("ro.build.version.opporom")) && !Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS") && !Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
                                            if (!Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") && !Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
                                                if (!Build.MANUFACTURER.equalsIgnoreCase("VIVO") && !Build.BRAND.equalsIgnoreCase("VIVO") && TextUtils.isEmpty(IdInfoBase.getSystemProperty("ro.vivo.os.version"))) {
                                                    if (!Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") && !Build.BRAND.equalsIgnoreCase("XIAOMI") && !Build.BRAND.equalsIgnoreCase("REDMI") && TextUtils.isEmpty(IdInfoBase.getSystemProperty("ro.miui.ui.version.name")) && !Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") && !Build.BRAND.equalsIgnoreCase("BLACKSHARK")) {
                                                        if (!Build.MANUFACTURER.equalsIgnoreCase("ZTE") && !Build.BRAND.equalsIgnoreCase("ZTE")) {
                                                            boolean hasCoolpadService = true;

                                                            // Without the Coolpad id service only PRIZE devices get a provider
                                                            try {
                                                                // getPackageInfo throws when the package is absent,
                                                                // which sends control to the catch block.
                                                                context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                                                            } catch (Exception e) {
                                                                hasCoolpadService = false;
                                                                // Without that package only a device whose
                                                                // ro.odm.manufacturer equals PRIZE gets a fetcher;
                                                                // any other device leaves fetcher null and the OAID
                                                                // stays empty.
                                                                if (IdInfoBase.getSystemProperty("ro.odm.manufacturer").equalsIgnoreCase("PRIZE")) {
                                                                    fetcher = new GenericIdSupplier(context, 5);
                                                                }
                                                            }

                                                            // Reached only when the lookup did not throw.
                                                            if (hasCoolpadService) {
                                                                fetcher = new DeviceIdFetcher(context, 4);
                                                            }
                                                        } else {
                                                            fetcher = new DeviceIdFetcher(context, 0);
                                                        }
                                                    } else {
                                                        fetcher = new GenericIdSupplier(context, 0, false);
                                                    }
                                                } else {
                                                    fetcher = new GenericIdSupplier(context, 4, false);
                                                }
                                            } else {
                                                fetcher = new DeviceIdFetcher(context, 3);
                                            }
                                        } else {
                                            fetcher = new DeviceIdFetcher(context, 5);
                                        }
                                    } else {
                                        fetcher = new GenericIdSupplier(context, 2, false);
                                    }
                                } else {
                                    fetcher = new GenericIdSupplier(context, 1, false);
                                }
                            } else {
                                fetcher = new DeviceIdFetcher(context, 2);
                            }
                        } else {
                            fetcher = new GenericIdSupplier(context, 3);
                        }
                    } else {
                        fetcher = new DeviceIdFetcher(context, 6);
                    }
                } else {
                    fetcher = new DeviceIdFetcher(context, 1);
                }
            }

            String oaid = "";
            if (fetcher != null) {
                try {
                    // Any Throwable from the fetcher is swallowed, so a vendor service failure
                    // never stops the keystore step below; oaid then stays "".
                    oaid = fetcher.fetchId();
                } catch (Throwable ignored) {
                    ;
                }
            }

            IdFetcherBase.logDebug("AuthnHelperCore", "oaid = " + oaid);
            // An empty result skips the write, so the stored value is left as is.
            if (!TextUtils.isEmpty(oaid)) {
                IdInfoBase.putValue("oaid", oaid);
            }
        } else {
            IdFetcherBase.logDebug("AuthnHelperCore", "非主进程");
        }

        // Runs after the process check, so main and secondary processes both attempt it; the
        // result is only logged.
        IdFetcherBase.logDebug("AuthnHelperCore",
                IdInfoBase.generateKeyStore(true) ? "生成androidkeystore成功" : "生成androidkeystore失败");
    }
}
