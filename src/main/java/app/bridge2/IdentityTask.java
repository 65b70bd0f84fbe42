/*
 * Runs one of three identity jobs, chosen by the mode the constructor fixed, on whatever thread
 * executes it. Mode 0 hands its flags to OaidHelper.requestIdentifiers. Mode 1 obtains an OAID
 * certificate from the bundled copy, a file cache or an HTTPS download, then posts an OaidInitTask
 * carrying the result (or null) to OaidHelper.mainHandler. Mode 2 assembles the identifier map and
 * delivers it to the callback. The payload and callback fields are shared across modes, and their
 * real types depend on the mode, so run casts them. Each enable flag gates whether its identifier
 * is computed at all; when a flag is off, that map entry is null.
 */
package app.bridge2;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebSettings;

import app.dispatch.CloseUtils;

import core.FailureResult;
import core.KeyValuePair;
import core.ResultHelper;

import collections.ListJoiner;
import collections.ListOf;
import collections.MapFactory;

import function.DigestFunction;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import callback.IdentityListener;

import callback.IdentityCallback;

import text.StringMatcher;
import text.StringUtils;

/**
 * Nothing changes after construction; the three constructors differ only in the mode they fix and
 * in what the payload holds.
 */
public final class IdentityTask implements Runnable {
    // 0: request identifiers, 1: refresh the OAID certificate, 2: collect identifiers
    public final int mode;
    public final Context context;
    /**
     * Holds an AtomicBoolean in modes 0 and 1 and the raw OAID string in mode 2; run casts it
     * without checking, so a mismatched payload throws ClassCastException.
     */
    public final Serializable payload;
    public final boolean oaidEnabled;
    public final boolean androidIdEnabled;
    public final boolean userAgentEnabled;
    public final boolean timeInfoEnabled;
    public final boolean debugEnabled;
    /**
     * Modes 0 and 1 cast this to IdentityListener, while mode 2 uses it directly to receive the
     * finished map.
     */
    public final IdentityCallback callback;

    /**
     * Builds a mode 1 task; provisioningAttempted travels as the payload and is passed unchanged
     * into the OaidInitTask posted at the end.
     */
    public IdentityTask(Context context, AtomicBoolean provisioningAttempted, boolean oaidEnabled, boolean androidIdEnabled, boolean userAgentEnabled, boolean timeInfoEnabled, boolean debugEnabled, IdentityListener listener) {
        this.mode = 1;
        this.context = context;
        this.payload = provisioningAttempted;
        this.oaidEnabled = oaidEnabled;
        this.androidIdEnabled = androidIdEnabled;
        this.userAgentEnabled = userAgentEnabled;
        this.timeInfoEnabled = timeInfoEnabled;
        this.debugEnabled = debugEnabled;
        this.callback = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AtomicBoolean hasRetried = (AtomicBoolean) this.payload;
                IdentityListener listener = (IdentityListener) this.callback;
                // This mode does no work of its own; the trailing null is passed as
                // requestIdentifiers' last argument.
                OaidHelper.requestIdentifiers(hasRetried, this.oaidEnabled, this.androidIdEnabled, this.context, this.userAgentEnabled, this.timeInfoEnabled, this.debugEnabled, listener, null);
                return;
            }
            case 1: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.payload;
                IdentityListener listener2 = (IdentityListener) this.callback;
                Context context = this.context;
                // The cache lives under the app's private files directory, so it survives restarts
                // but is removed when app data is cleared.
                File cacheFile = new File(context.getFilesDir(), "oaid/com.exampleapp.app.cert.pem");
                // A non-null bundled certificate wins outright, and both the file cache and the
                // network are skipped.
                String cachedCertificate = OaidHelper.loadBundledCertificate(context);
                if (cachedCertificate == null) {
                    // Only files of 1 to 65536 bytes are read; a missing, empty or larger file
                    // counts as no cache and leads to the download.
                    if (cacheFile.isFile() && cacheFile.length() > 0L && cacheFile.length() <= 65536L) {
                        Object readResult;
                        try {
                            // Mirrors try-with-resources: on a read failure the stream is closed
                            // with that failure kept primary, and the outer catch turns it into a
                            // FailureResult.
                            FileInputStream fileInputStream = new FileInputStream(cacheFile);
                            try {
                                readResult = OaidHelper.readStream(fileInputStream);
                            } catch (Throwable th) {
                                CloseUtils.closeFinally(fileInputStream, th);
                                throw th;
                            }
                            fileInputStream.close();
                        } catch (Throwable th2) {
                            // Any failure, including the file vanishing between the size check and
                            // the open, becomes a null certificate rather than an exception.
                            readResult = new FailureResult(th2);
                        }
                        cachedCertificate = (String) (readResult instanceof FailureResult ? null : readResult);
                        // A cached file that fails validation is ignored but left on disk, and the
                        // download below runs.
                        if (cachedCertificate == null || !OaidHelper.isValidCertificate(context, cachedCertificate)) {
                            cachedCertificate = null;
                        }
                    } else {
                        cachedCertificate = null;
                    }
                    if (cachedCertificate == null) {
                        Object connectionResult;
                        try {
                            // Setup (URL parse, scheme check, openConnection, headers) is wrapped
                            // separately, so setup errors are logged with their own message and
                            // never reach disconnect.
                            URL url = new URL("https://cos.exampleapp.example/app/config/com.exampleapp.app.cert.pem");
                            if (!StringMatcher.equalsIgnoreCase(url.getProtocol(), "https")) {
                                throw new IllegalStateException("OAID certificate URL must use HTTPS");
                            }
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connectionResult = connection;
                            connection.setRequestMethod("GET");
                            // A stalled server delays the posted OaidInitTask by up to about 3 s
                            // to connect plus 3 s for each blocked read.
                            connection.setConnectTimeout(3000);
                            connection.setReadTimeout(3000);
                            // HTTP caches are bypassed, so each refresh fetches the certificate
                            // from the server.
                            connection.setUseCaches(false);
                            connection.setRequestProperty("Accept", "application/x-pem-file,text/plain");
                        } catch (Throwable th3) {
                            connectionResult = new FailureResult(th3);
                        }
                        Throwable exceptionOrNull = ResultHelper.exceptionOrNull(connectionResult);
                        if (exceptionOrNull == null) {
                            HttpURLConnection certificateConnection = (HttpURLConnection) connectionResult;
                            try {
                                // getResponseCode sends the request; any status other than 200 is
                                // treated as a failure.
                                int responseCode = certificateConnection.getResponseCode();
                                if (responseCode != 200) {
                                    throw new IllegalStateException("OAID certificate HTTP status=" + responseCode);
                                }
                                InputStream inputStream = certificateConnection.getInputStream();
                                try {
                                    cachedCertificate = OaidHelper.readStream(inputStream);
                                } catch (Throwable th4) {
                                    CloseUtils.closeFinally(inputStream, th4);
                                    throw th4;
                                }
                                inputStream.close();
                                // An invalid body and a null read both end in the "response is
                                // invalid" exception, so nothing unvalidated reaches the cache.
                                if (cachedCertificate != null && !OaidHelper.isValidCertificate(context, cachedCertificate)) {
                                    cachedCertificate = null;
                                }
                                if (cachedCertificate == null) {
                                    throw new IllegalStateException("OAID certificate response is invalid");
                                }
                                // A valid download is still discarded when it cannot be cached,
                                // and OaidInitTask then receives null.
                                if (!OaidHelper.writeCertificateCache(cacheFile, cachedCertificate)) {
                                    throw new IllegalStateException("OAID certificate cache write failed");
                                }
                            } catch (Throwable th5) {
                                // Each failure inside the request, from the status check to the
                                // cache write, is logged, the connection is released, and the
                                // certificate is reset to null before the task moves on.
                                try {
                                    Log.w("AttributionDeviceIdentity", "OAID certificate download failed", th5);
                                } finally {
                                    certificateConnection.disconnect();
                                }
                                cachedCertificate = null;
                            }
                            // the failure path has already disconnected
                            if (cachedCertificate != null) {
                                certificateConnection.disconnect();
                            }
                        } else {
                            // Setup failures are only logged, and cachedCertificate stays null.
                            Log.w("AttributionDeviceIdentity", "OAID certificate request setup failed", exceptionOrNull);
                        }
                    }
                }
                // Reached both on success and after each handled failure, so OaidInitTask must
                // cope with a null certificate.
                OaidHelper.mainHandler.post(new OaidInitTask(atomicBoolean, context, cachedCertificate, this.oaidEnabled, this.androidIdEnabled, this.userAgentEnabled, this.timeInfoEnabled, this.debugEnabled, listener2));
                return;
            }
            default: {
                String rawOaid = (String) this.payload;
                IdentityCallback identityCallback = this.callback;
                Context appContext = this.context;
                // OAID counts only when enabled and non-blank: the value is trimmed, and an empty
                // result becomes null, e.g. " abc " gives "abc" and "  " gives null.
                String oaid = !this.oaidEnabled ? null : rawOaid != null ? StringUtils.trim(rawOaid).toString() : null;
                if (oaid != null && oaid.length() <= 0) {
                    oaid = null;
                }
                // oaid_md5 hashes the trimmed value, so spaces around the input do not change the
                // hash.
                String oaidMd5 = oaid != null ? OaidHelper.md5Hex(oaid) : null;
                String androidId = this.androidIdEnabled ? OaidHelper.getAndroidId(appContext) : null;
                // The Android ID is uppercased with Locale.ROOT before hashing, so "abc1" and
                // "ABC1" give the same android_md5 while android_id keeps its original case.
                String androidIdMd5 = (this.androidIdEnabled && androidId != null) ? OaidHelper.md5Hex(androidId.toUpperCase(Locale.ROOT)) : null;
                String userAgent = null;
                if (this.userAgentEnabled) {
                    Object defaultUserAgent;
                    try {
                        // Any throwable from getDefaultUserAgent leaves ua1 null, and so does a
                        // blank result.
                        defaultUserAgent = WebSettings.getDefaultUserAgent(appContext);
                    } catch (Throwable th6) {
                        defaultUserAgent = new FailureResult(th6);
                    }
                    String defaultUserAgentText = (String) (defaultUserAgent instanceof FailureResult ? null : defaultUserAgent);
                    if (defaultUserAgentText != null) {
                        String trimmedUserAgent = StringUtils.trim(defaultUserAgentText).toString();
                        userAgent = trimmedUserAgent.length() > 0 ? trimmedUserAgent : null;
                    }
                }
                PaidValues paidValues;
                if (this.timeInfoEnabled) {
                    // The change time of /data serves as the device init time; /data/data is tried
                    // only when the first stat returns null.
                    StatTimestamp paidStat = OaidHelper.statChangeTime("/data");
                    if (paidStat == null) {
                        paidStat = OaidHelper.statChangeTime("/data/data");
                    }
                    long buildTime = Build.TIME;
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Boot time is wall clock minus uptime: now 10,000,000 ms with 4,000,000 ms
                    // elapsed gives 6,000,000 ms, and the result moves if the wall clock is
                    // changed.
                    long bootTime = currentTimeMillis - elapsedRealtime;
                    // deviceInitTime is the stat seconds as text, while the build and boot
                    // millisecond values go through toSecondsString.
                    String deviceInitTime = paidStat != null ? String.valueOf(paidStat.seconds) : null;
                    String systemUpdateTime = OaidHelper.toSecondsString(buildTime);
                    String systemBootTime = OaidHelper.toSecondsString(bootTime);
                    List<String> parts = ListOf.listOf(new String[]{deviceInitTime, systemUpdateTime, systemBootTime});
                    // PAID is only built when every part is present
                    for (String part : parts) {
                        if (part != null && !StringUtils.isBlank(part)) {
                            continue;
                        }
                        // One null or blank part discards the whole list, making PAID null while
                        // the individual parts and their hashes are still reported.
                        parts = null;
                        break;
                    }
                    String paidRaw;
                    if (parts != null) {
                        ArrayList<String> nonNullParts = new ArrayList<>();
                        for (String part : parts) {
                            if (part != null) {
                                nonNullParts.add(part);
                            }
                        }
                        // The join order (device init, system update, boot) is part of the PAID
                        // value, so reordering parts changes every PAID produced.
                        paidRaw = ListJoiner.joinToString(nonNullParts, "-", null, null, new DigestFunction(4), 30);
                    } else {
                        paidRaw = null;
                    }
                    Long deviceInitSeconds = paidStat != null ? Long.valueOf(paidStat.seconds) : null;
                    Long deviceInitNanos = paidStat != null ? paidStat.nanoseconds : null;
                    // Each part is also hashed on its own, even when PAID itself is null, for the
                    // debug output.
                    String deviceInitTimeMd5 = deviceInitTime != null ? OaidHelper.md5Hex(deviceInitTime) : null;
                    String systemUpdateTimeMd5 = systemUpdateTime != null ? OaidHelper.md5Hex(systemUpdateTime) : null;
                    String systemBootTimeMd5 = systemBootTime != null ? OaidHelper.md5Hex(systemBootTime) : null;
                    paidValues = new PaidValues(deviceInitSeconds, deviceInitNanos, Long.valueOf(buildTime), Long.valueOf(currentTimeMillis), Long.valueOf(elapsedRealtime), Long.valueOf(bootTime), deviceInitTime, systemUpdateTime, systemBootTime, deviceInitTimeMd5, systemUpdateTimeMd5, systemBootTimeMd5, paidRaw);
                } else {
                    // With time info off, every PAID field is null, so paid and all paid_debug
                    // entries come out null.
                    paidValues = new PaidValues(null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                String paid = paidValues.value;
                // The LinkedHashMap keeps these keys in this insertion order, and disabled or
                // missing identifiers are paired with null.
                KeyValuePair[] pairs = {new KeyValuePair("oaid", oaid), new KeyValuePair("oaid_md5", oaidMd5), new KeyValuePair("android_id", androidId), new KeyValuePair("android_md5", androidIdMd5), new KeyValuePair("ua1", userAgent), new KeyValuePair("paid", paid)};
                LinkedHashMap map = new LinkedHashMap<>(MapFactory.capacity(6));
                MapFactory.putAll(map, pairs);
                // Debug mode adds two nested maps to the same result map and writes the raw
                // identifiers and PAID inputs to the debug log.
                if (this.debugEnabled) {
                    KeyValuePair[] oaidDebugPairs = new KeyValuePair[3];
                    oaidDebugPairs[0] = new KeyValuePair("value", oaid);
                    oaidDebugPairs[1] = new KeyValuePair("md5_lowercase", oaidMd5);
                    // md5_uppercase is derived from oaidMd5 itself, so both entries describe the
                    // same digest.
                    oaidDebugPairs[2] = new KeyValuePair("md5_uppercase", oaidMd5 != null ? oaidMd5.toUpperCase(Locale.ROOT) : null);
                    map.put("oaid_debug", MapFactory.mapOf(oaidDebugPairs));
                    KeyValuePair[] paidDebugPairs = new KeyValuePair[13];
                    paidDebugPairs[0] = new KeyValuePair("device_init_time_raw_sec", paidValues.deviceInitTimeRawSec);
                    paidDebugPairs[1] = new KeyValuePair("device_init_time_raw_nsec", paidValues.deviceInitTimeRawNsec);
                    paidDebugPairs[2] = new KeyValuePair("system_update_time_raw_millis", paidValues.systemUpdateTimeRawMillis);
                    paidDebugPairs[3] = new KeyValuePair("system_boot_time_raw_wall_clock_millis", paidValues.systemBootTimeRawWallClockMillis);
                    paidDebugPairs[4] = new KeyValuePair("system_boot_time_raw_elapsed_realtime_millis", paidValues.systemBootTimeRawElapsedRealtimeMillis);
                    paidDebugPairs[5] = new KeyValuePair("system_boot_time_raw_millis", paidValues.systemBootTimeRawMillis);
                    paidDebugPairs[6] = new KeyValuePair("device_init_time", paidValues.deviceInitTime);
                    paidDebugPairs[7] = new KeyValuePair("system_update_time", paidValues.systemUpdateTime);
                    paidDebugPairs[8] = new KeyValuePair("system_boot_time", paidValues.systemBootTime);
                    paidDebugPairs[9] = new KeyValuePair("device_init_time_md5", paidValues.deviceInitTimeMd5);
                    paidDebugPairs[10] = new KeyValuePair("system_update_time_md5", paidValues.systemUpdateTimeMd5);
                    paidDebugPairs[11] = new KeyValuePair("system_boot_time_md5", paidValues.systemBootTimeMd5);
                    paidDebugPairs[12] = new KeyValuePair("value", paid);
                    map.put("paid_debug", MapFactory.mapOf(paidDebugPairs));
                    StringBuilder sb = new StringBuilder();
                    sb.append("PAID raw fields: ");
                    Log.d("AttributionDeviceIdentity", sb.append("deviceInitTimeRawSec=" + paidValues.deviceInitTimeRawSec + ", " + "deviceInitTimeRawNsec=" + paidValues.deviceInitTimeRawNsec + ", " + "systemUpdateTimeRawMillis=" + paidValues.systemUpdateTimeRawMillis + ", " + "systemBootTimeRawWallClockMillis=" + paidValues.systemBootTimeRawWallClockMillis + ", " + "systemBootTimeRawElapsedRealtimeMillis=" + paidValues.systemBootTimeRawElapsedRealtimeMillis + ", " + "systemBootTimeRawMillis=" + paidValues.systemBootTimeRawMillis + ", " + "deviceInitTime=" + paidValues.deviceInitTime + ", " + "systemUpdateTime=" + paidValues.systemUpdateTime + ", " + "systemBootTime=" + paidValues.systemBootTime + ", " + "value=" + paid).toString());
                    Log.d("AttributionDeviceIdentity", "PAID hashes: deviceInitTimeMD5=" + paidValues.deviceInitTimeMd5 + ", " + "systemUpdateTimeMD5=" + paidValues.systemUpdateTimeMd5 + ", " + "systemBootTimeMD5=" + paidValues.systemBootTimeMd5 + ", " + "value=" + paid);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("identifiers: ");
                    // Missing values print as "<empty>" in this summary, unlike the PAID lines
                    // above, where string concatenation prints "null".
                    sb2.append("oaid=" + (oaid != null ? oaid : "<empty>") + ", " + "oaidMd5=" + (oaidMd5 != null ? oaidMd5 : "<empty>") + ", " + "oaidMd5Upper=" + (oaidMd5 != null ? oaidMd5.toUpperCase(Locale.ROOT) : "<empty>") + ", " + "androidId=" + (androidId != null ? androidId : "<empty>") + ", " + "androidIdMd5=" + (androidIdMd5 != null ? androidIdMd5 : "<empty>") + ", " + "ua1=" + (userAgent != null ? userAgent : "<empty>") + ", " + "paid=" + (paid != null ? paid : "<empty>"));
                    Log.d("AttributionDeviceIdentity", sb2.toString());
                }
                // The callback runs on the thread executing this task, not on the main handler as
                // mode 1's result does.
                identityCallback.onIdentifiers(map);
                return;
            }
        }
    }

    /**
     * Builds a mode 0 task; hasRetried is passed straight to requestIdentifiers.
     */
    public IdentityTask(AtomicBoolean hasRetried, boolean oaidEnabled, boolean androidIdEnabled, Context context, boolean userAgentEnabled, boolean timeInfoEnabled, boolean debugEnabled, IdentityListener listener) {
        this.mode = 0;
        this.payload = hasRetried;
        this.oaidEnabled = oaidEnabled;
        this.androidIdEnabled = androidIdEnabled;
        this.context = context;
        this.userAgentEnabled = userAgentEnabled;
        this.timeInfoEnabled = timeInfoEnabled;
        this.debugEnabled = debugEnabled;
        this.callback = listener;
    }

    /**
     * Builds a mode 2 task; oaid may be null or padded, because run trims it and drops blank
     * values.
     */
    public IdentityTask(boolean oaidEnabled, String oaid, boolean androidIdEnabled, Context context, boolean userAgentEnabled, boolean timeInfoEnabled, boolean debugEnabled, IdentityCallback callback) {
        this.mode = 2;
        this.oaidEnabled = oaidEnabled;
        this.payload = oaid;
        this.androidIdEnabled = androidIdEnabled;
        this.context = context;
        this.userAgentEnabled = userAgentEnabled;
        this.timeInfoEnabled = timeInfoEnabled;
        this.debugEnabled = debugEnabled;
        this.callback = callback;
    }
}
