/*
 * Runs IdentityTask synchronously and checks the identifier map it hands to its consumer, which
 * the tests collect through a blocking queue. setUp fixes ANDROID_ID so the expected values stay
 * stable. md5() builds the hex digests that the task's hashed fields are compared with. The
 * constructor arguments vary between tests, and so do which fields appear, whether a vendor
 * service is bound and whether a certificate file is written.
 */
package app.bridge2;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebSettings;
import standin.VendorIdService;

@RunWith(RobolectricTestRunner.class)
public class IdentityTaskTest {
    final Application app = RuntimeEnvironment.getApplication();
    final LinkedBlockingQueue<Map> q = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
    }

    static String md5(String s) throws Exception {
        // Signum 1 makes BigInteger read the digest as unsigned, and %032x keeps leading zeros, so
        // every digest is 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
    }

    @Test
    public void f3_20_mode0DelegatesFlagsWithoutCertificate() throws Exception {
        AtomicBoolean tried = new AtomicBoolean();
        // With this argument set, neither OAID nor user agent is collected, and the flag stays
        // false because no certificate attempt is made.
        new IdentityTask(tried, false, true, app, false, false, false, q::offer).run();
        Map m = q.poll(5, SECONDS);
        assertEquals("a1b2", m.get("android_id"));
        assertNull(m.get("ua1"));
        assertFalse(tried.get());
    }

    @Test
    public void f3_21_refusedDownloadEndsWithoutCertificate() throws Exception {
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        // The bound vendor service answers at once, yet the task still reports no oaid and writes
        // no certificate file.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("hw", "S"), new VendorIdService("com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, "oa9"));
        new IdentityTask(app, new AtomicBoolean(true), true, true, false, false, false, q::offer).run();
        shadowOf(getMainLooper()).idle();
        Map m = q.poll(5, SECONDS);
        assertNull(m.get("oaid"));
        assertEquals("a1b2", m.get("android_id"));
        assertFalse(new File(app.getFilesDir(), "oaid/com.exampleapp.app.cert.pem").exists());
    }

    @Test
    public void f3_22_refreshThreadsNamedDaemons() throws Exception {
        // Submitting a task returns the worker thread, so its name and daemon flag can be checked.
        Thread t = OaidHelper.EXECUTOR.submit(Thread::currentThread).get();
        assertEquals("oaid-certificate-refresh", t.getName());
        assertTrue(t.isDaemon());
    }

    @Test
    public void f3_23_identifierMap() throws Exception {
        ShadowWebSettings.setDefaultUserAgent(" UA/1 ");
        // The OAID and user agent both carry surrounding spaces, which the task trims.
        new IdentityTask(true, " oa1 ", true, app, true, true, false, q::offer).run();
        Map m = q.poll();
        // Keys are compared in order, so the map must keep insertion order.
        assertEquals(List.of("oaid", "oaid_md5", "android_id", "android_md5", "ua1", "paid"), new ArrayList<>(m.keySet()));
        // android_md5 hashes the upper-cased Android ID, A1B2, while oaid_md5 hashes the value as
        // given.
        assertEquals(Arrays.asList("oa1", md5("oa1"), "a1b2", md5("A1B2"), "UA/1"), new ArrayList<>(m.values()).subList(0, 5));
        // paid joins three hyphen-separated parts. The first two are MD5s of the /data ctime and
        // of the build time in seconds; the third is not checked.
        String[] paid = ((String) m.get("paid")).split("-");
        assertEquals(3, paid.length);
        assertEquals(md5("" + Os.stat("/data").st_ctime), paid[0]);
        assertEquals(md5("" + Build.TIME / 1000), paid[1]);
    }
}
