package app.bridge2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.system.Os;
import android.system.StructStat;

import app.sdk.IdFetcherBase;
import app.sdk.ServiceGateway;
import callback.IdentityListener;
import gms.core.ServiceLocator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/** Device identifiers for attribution; the OAID is read only under a valid per-app certificate. */
public final class OaidHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Runs the certificate refresh and the (blocking) identifier collection off the caller's thread. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new CertRefreshThreadFactory());

    /**
     * The first call of a request without a certificate starts the refresh (IdentityTask mode 1), which
     * comes back here through OaidInitTask with its result. Then the identifiers are collected; the
     * OAID only when a certificate was found.
     */
    public static void requestIdentifiers(AtomicBoolean provisioningAttempted, boolean oaidEnabled, boolean androidIdEnabled, Context context, boolean userAgentEnabled, boolean timeInfoEnabled, boolean debugEnabled, IdentityListener listener, String certificate) {
        if (oaidEnabled && certificate == null && provisioningAttempted.compareAndSet(false, true)) {
            EXECUTOR.execute(new IdentityTask(context, provisioningAttempted, oaidEnabled, androidIdEnabled, userAgentEnabled, timeInfoEnabled, debugEnabled, listener));
            return;
        }
        EXECUTOR.execute(() -> {
            String oaid = oaidEnabled && certificate != null ? fetchOaid(context) : null;
            new IdentityTask(oaidEnabled, oaid, androidIdEnabled, context, userAgentEnabled, timeInfoEnabled, debugEnabled, listener).run();
        });
    }

    /** Vendor OAID: the HMS service, else the MIUI provider; null when neither answers. */
    public static String fetchOaid(Context context) {
        String oaid = ServiceLocator.INSTANCE.service.getOaid(context);
        return oaid != null && !oaid.isEmpty() ? oaid : ServiceGateway.getInstance().getOaid(context);
    }

    /** The certificate shipped in assets as "<package>.cert.pem", or null. */
    public static String loadBundledCertificate(Context context) {
        try (InputStream in = context.getAssets().open(context.getPackageName() + ".cert.pem")) {
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The stream's UTF-8 text, null when blank. Does not close the stream. */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        String text = out.toString("UTF-8");
        return text.trim().isEmpty() ? null : text;
    }

    /** An X.509 PEM, valid now, issued to this app (its subject names the package). */
    public static boolean isValidCertificate(Context context, String pem) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            cert.checkValidity();
            return cert.getSubjectX500Principal().getName().contains(context.getPackageName());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean writeCertificateCache(File file, String certificate) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(certificate.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String md5Hex(String text) {
        return IdFetcherBase.hash(text);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? null : id;
    }

    /** The path's status-change time, or null when stat fails. */
    public static StatTimestamp statChangeTime(String path) {
        try {
            StructStat st = Os.stat(path);
            return new StatTimestamp(st.st_ctim.tv_sec, st.st_ctim.tv_nsec);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String toSecondsString(long millis) {
        return String.valueOf(millis / 1000L);
    }
}
